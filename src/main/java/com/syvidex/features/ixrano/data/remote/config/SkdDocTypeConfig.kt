/*
 * Ties an SkdDocType to the shared registration remote config base class under the key "skd", with
 * the same local and remote sources.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.SkdDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal data class SkdDocTypeConfig(val localDataSource: DocsConfigLocalDataSource, val remoteConfig: FirebaseRemoteConfig, val skdDocType: SkdDocType)
    : BibitBusinessRegistrationRemoteConfig(localDataSource, remoteConfig, skdDocType, "skd") {

    /**
     * Keeps the base class toString rather than the generated data class one.
     */
    override fun toString(): String = super.toString()
}
