package com.syvidex.libs.networkanalyzer.domain

import network.analyzer.NetworkAnalyzerConfig

/** Where the analyzer reads its settings (defined nowhere in the tree). */
interface NetworkAnalyzerConfigRepository {
    suspend fun getConfig(): NetworkAnalyzerConfig
}
