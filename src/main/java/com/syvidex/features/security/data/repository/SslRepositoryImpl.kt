package com.syvidex.features.security.data.repository

import com.syvidex.features.security.data.local.datasource.SecurityLocalDataSource
import com.syvidex.libs.firebase.data.remote.config.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ssl.SslConfig

internal class SslRepositoryImpl(
    private val localDataSource: SecurityLocalDataSource,
    private val remoteConfig: RemoteConfig.Ssl
) {

    /**
     * Returns the default config when the local flag is set, otherwise the remotely configured one.
     */
    suspend fun getSslConfig(): SslConfig = withContext(Dispatchers.IO) {
        // The local flag takes precedence, so a locally forced default ignores any remote value.
        when {
            // A freshly constructed config carries only its built-in defaults.
            localDataSource.shouldUseDefaultSslConfig() -> SslConfig()
            else -> remoteConfig.getSslConfig()
        }
    }

}
