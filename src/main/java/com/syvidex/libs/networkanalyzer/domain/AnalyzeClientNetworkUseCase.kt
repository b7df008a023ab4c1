package com.syvidex.libs.networkanalyzer.domain

import baseurl.BaseUrlRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import repository.NetworkAnalyzerConfigRepository
import repository.NetworkAnalyzerRepository

class AnalyzeClientNetworkUseCase(
    private val networkAnalyzerRepository: NetworkAnalyzerRepository,
    private val networkAnalyzerConfigRepository: NetworkAnalyzerConfigRepository,
    private val baseUrlRepository: BaseUrlRepository,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * The flow is cold, so the hosts are read again on every collection.
     */
    operator fun invoke() = flow {
        val hosts = if (networkAnalyzerConfigRepository.isEnabled) {
            val appHost = networkAnalyzerConfigRepository.getAppHosts().toMutableList()
            // Only app hosts are stripped of empty entries; additional hosts are added as given.
            appHost.removeAll { it.isEmpty() }
            appHost.addAll(networkAnalyzerConfigRepository.getAdditionalHosts())

            // If config leaves no hosts, the base URL hosts are used instead.
            appHost.ifEmpty {
                baseUrlRepository.getHosts()
            }
        } else {
            baseUrlRepository.getHosts()
        }

        // The lambda ignores host, so each pass pings and traces the whole list again; n hosts
        // give 2n emissions.
        hosts.map { host ->
            emit(withContext(dispatcher) { networkAnalyzerRepository.ping(hosts, 1) })
            emit(withContext(dispatcher) { networkAnalyzerRepository.traceRoute(hosts) })
        }
    }
}
