package app.security.repository

import com.syvidex.features.security.data.remote.config.SslRemoteConfig
import com.syvidex.libs.firebase.data.remote.config.LocalPriorityStrategy
import securityapi.SslPinningRepositoryApi

class SslPinningRepository(
    private val sslRemoteConfig: SslRemoteConfig
) : SslPinningRepositoryApi {
    /**
     * SSL pinning config, resolved through the local-priority strategy.
     */
    override suspend fun fetchSslConfig(): Any {
        return LocalPriorityStrategy.getValue(sslRemoteConfig)
    }

}
