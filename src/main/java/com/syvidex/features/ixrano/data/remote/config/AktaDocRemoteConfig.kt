/*
 * Points the shared business-registration limit reader at the akta document type, so its limits
 * are read under the "akta" entry.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.AktaDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

data class AktaDocRemoteConfig(
    private val localDataSource: DocsConfigLocalDataSource,
    private val remoteConfig: FirebaseRemoteConfig,
    private val aktaDocType: AktaDocType,
): BibitBusinessRegistrationRemoteConfig(
    localDataSource,
    remoteConfig,
    aktaDocType,
    "akta"
) {
    /**
     * Keeps the base format (docType, parameterKey, key) rather than the generated data-class
     * text.
     */
    override fun toString(): String = super.toString()
}
