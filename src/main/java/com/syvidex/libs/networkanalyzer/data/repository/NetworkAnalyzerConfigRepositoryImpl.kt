package com.syvidex.libs.networkanalyzer.data.repository

import com.syvidex.libs.networkanalyzer.data.remote.config.NetworkAnalyzerRemoteConfig
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import network.analyzer.NetworkAnalyzerConfig

/**
 * Holds the remote config for the network analyzer.
 */
class NetworkAnalyzerConfigRepositoryImpl(
    val remoteConfig: NetworkAnalyzerRemoteConfig,
) : NetworkAnalyzerConfigRepository {
    override suspend fun getConfig() = remoteConfig.getValue() as NetworkAnalyzerConfig
}
