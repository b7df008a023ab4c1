/*
 * Points the shared business-registration limit reader at the NIB document type, so its limits are
 * read under the "nib" entry.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.NibDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

data class NibDocRemoteConfig(
    private val localDataSource: DocsConfigLocalDataSource,
    private val remoteConfig: FirebaseRemoteConfig,
    private val nibDocType: NibDocType,
): BibitBusinessRegistrationRemoteConfig(
    localDataSource,
    remoteConfig,
    nibDocType,
    "nib"
) {
    /**
     * Keeps the base format (docType, parameterKey, key) rather than the generated data-class
     * text.
     */
    override fun toString(): String = super.toString()
}
