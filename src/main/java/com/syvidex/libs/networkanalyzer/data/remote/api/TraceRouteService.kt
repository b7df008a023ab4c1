/*
 * Runs a traceroute to a host on the injected dispatcher, but only after the network checks pass;
 * otherwise it returns a result with a local code and message. Each run sets the callback on the
 * shared TraceRoute object first, and that callback only logs failures.
 */
package com.syvidex.libs.networkanalyzer.data.remote.api

import com.syvidex.libs.networkanalyzer.data.local.api.NetworkAvailabilityApi
import com.synaptictools.traceroute.TraceRoute
import com.synaptictools.traceroute.TraceRouteResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class TraceRouteService(
    private val networkAvailabilityApi: NetworkAvailabilityApi,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun run(
        host: String,
    ): TraceRouteResult = withContext(dispatcher) {
        TraceRoute.setCallback {
            success { }
            update { }
            failed { code, message ->
                Timber.e("[BibitNetworkAnalyzer]_traceroute failed to traceroute $host | code -> $code | message -> $message")
            }
        }
        return@withContext when{
            // Availability is checked before reliability, so an offline network reports 71 even if
            // it is also unreliable.
            networkAvailabilityApi.isNetworkAvailable().not() -> TraceRouteResult( 71,"Network unavailable")
            networkAvailabilityApi.isNetworkReliable().not() -> TraceRouteResult(72, "Network unreliable")
            else -> TraceRoute.traceroute(host)
        }
    }
}
