package com.syvidex.libs.networkanalyzer.data.repository

import com.syvidex.libs.networkanalyzer.data.remote.config.NetworkAnalyzerRemoteConfig
import domain.NetworkAnalyzerRepositoryConfigRepository

/**
 * Holds the remote config for the network analyzer; the class body adds no members.
 */
class NetworkAnalyzerRepositoryImpl(
    val remoteConfig: NetworkAnalyzerRemoteConfig,
) : NetworkAnalyzerRepositoryConfigRepository
