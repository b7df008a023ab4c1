/*
 * Points the shared business-registration limit reader at the NPWP document type, so its limits
 * are read under the "npwp" entry.
 */
package com.syvidex.features.ixrano.data.remote.config

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.model.NpwpDocType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

data class NpwpDocRemoteConfig(
    private val localDataSource: DocsConfigLocalDataSource,
    private val remoteConfig: FirebaseRemoteConfig,
    private val npwpDocType: NpwpDocType,
): BibitBusinessRegistrationRemoteConfig(
    localDataSource,
    remoteConfig,
    npwpDocType,
    "npwp"
) {
    /**
     * Keeps the base format (docType, parameterKey, key) rather than the generated data-class
     * text.
     */
    override fun toString(): String = super.toString()
}
