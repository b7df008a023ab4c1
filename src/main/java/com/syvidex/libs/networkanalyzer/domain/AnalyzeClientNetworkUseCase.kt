package com.syvidex.libs.networkanalyzer.domain

import baseurl.BaseUrlRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.channelFlow

class AnalyzeClientNetworkUseCase(
    internal val networkAnalyzerRepository: NetworkAnalyzerRepository,
    internal val networkAnalyzerConfigRepository: NetworkAnalyzerConfigRepository,
    internal val baseUrlRepository: BaseUrlRepository,
    internal val dispatcher: CoroutineDispatcher
) {

    /**
     * The flow is cold, so the config and hosts are read again on every collection; it emits one
     * result, or null when the analysis is off or fails.
     */
    operator fun invoke() = channelFlow {
        with(ClientNetworkCollector(this@AnalyzeClientNetworkUseCase)) { collect() }
    }
}
