/*
 * Ties a SiupDocType to the shared registration remote config base class, forwarding the local
 * data source and Firebase Remote Config with the key "siup".
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.SiupDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal data class SiupDocTypeConfig(val localDataSource: DocsConfigLocalDataSource, val remoteConfig: FirebaseRemoteConfig, val siupDocType: SiupDocType)
    : BibitBusinessRegistrationRemoteConfig(localDataSource, remoteConfig, siupDocType, "siup") {

    /**
     * Overriding keeps the base class toString in place of the one a data class would generate.
     */
    override fun toString(): String = super.toString()
}
