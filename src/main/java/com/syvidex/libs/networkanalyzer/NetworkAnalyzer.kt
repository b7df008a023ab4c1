/*
 * Runs a network diagnosis and reports it through the tracker. For every non-null result from the
 * analysis use case, it logs separate information entries for the network state, the IP detail and
 * each ping and traceroute host, then logs one error entry with the caller's error code, message
 * and last URL.
 */
package com.syvidex.libs.networkanalyzer

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.libs.networkanalyzer.domain.AnalyzeClientNetworkUseCase
import kotlinx.coroutines.flow.collectLatest

class NetworkAnalyzer(
    private val analyzeClientNetworkUseCase: AnalyzeClientNetworkUseCase,
    private val trackerHelper: TrackerHelper
) {
    suspend fun doTroubleshoot(
        errorCode: Int,
        lastUrl: String,
        errorMessage: String
    ) {
        // collectLatest cancels the handling of a previous result when a newer one arrives, so an
        // earlier result may be only partly logged.
        analyzeClientNetworkUseCase()
            .collectLatest {
                // Null emissions are skipped entirely, so they produce no error entry.
                if (it == null) return@collectLatest
                trackerHelper.trackInformation(message = "[BibitNetworkAnalyzer] result | networkState ${it.networkState}")
                trackerHelper.trackInformation(message = "[BibitNetworkAnalyzer] result | ipDetail ${it.ipDetail}")
                it.pingResult.forEach { item ->
                    trackerHelper.trackInformation(message = "[BibitNetworkAnalyzer] result | ping@${item.host} ${item.result}")
                }
                it.traceRouteResult.forEach { item ->
                    trackerHelper.trackInformation(message = "[BibitNetworkAnalyzer] result | traceroute@${item.host} ${item.result}")
                }

                // This runs once per non-null emission, so a flow that emits several results
                // reports the same failure several times.
                trackerHelper.trackError(
                    "[BibitNetworkAnalyzer]",
                    Throwable("failed to connect | errorCode -> $errorCode | errorMessage -> $errorMessage | lastUrl -> $lastUrl")
                )
            }
    }
}
