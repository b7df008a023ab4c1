/*
 * Ties an SkKemenkumhamDocType to the shared registration remote config base class under the key
 * "sk_kemenkumham", forwarding the local data source and Firebase Remote Config unchanged.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal data class SkKemenkumhamDocTypeConfig(val localDataSource: DocsConfigLocalDataSource, val remoteConfig: FirebaseRemoteConfig, val skKemenkumhamDocTypeDocType: SkKemenkumhamDocType)
    : BibitBusinessRegistrationRemoteConfig(
    localDataSource,
    remoteConfig,
    skKemenkumhamDocTypeDocType,
    "sk_kemenkumham"
) {

    /**
     * Defers to the base class toString, so the data class version listing these three properties
     * is not used.
     */
    override fun toString(): String = super.toString()
}
