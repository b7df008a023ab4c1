package com.syvidex.features.security.data.repository

import com.syvidex.features.security.data.remote.config.SslRemoteConfig
import repository.SslPinningRepository
import security.config.SslConfig

class SslPinningRepositoryImpl(
    private val sslRemoteConfig: SslRemoteConfig
) : SslPinningRepository {
    /**
     * SSL pinning config, resolved through the local-priority strategy.
     */
    override suspend fun getSslPinningConfig(): SslConfig {
        return sslRemoteConfig.getValue() as SslConfig
    }

}
