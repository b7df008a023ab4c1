/*
 * Wraps the command, IP lookup and traceroute services in suspend calls that turn failures into
 * plain strings instead of throwing. The IP service is a Deferred awaited on each use, so those
 * calls suspend until it completes.
 */
package com.syvidex.libs.networkanalyzer.data.remote.datasource

import com.syvidex.libs.networkanalyzer.data.remote.api.CmdService
import com.syvidex.libs.networkanalyzer.data.remote.api.IpApi
import com.syvidex.libs.networkanalyzer.data.remote.api.TraceRouteService
import kotlinx.coroutines.Deferred

internal class NetworkAnalyzerRemoteDataSource(
    private val cmdService: CmdService,
    private val ipDetailService: Deferred<IpApi>,
    private val traceRouteService: TraceRouteService
){
    suspend fun getIp() = ipDetailService.await().fetchPublicIp()
    suspend fun getIpDetail(ip: String) = ipDetailService.await().fetchLocation(ip)
    /**
     * Starting from INITIAL_PING_COUNTER (0), a result beginning with "N/A -> " is retried while
     * the bumped counter is at most 3. Counters 1, 2 and 3 retry and 4 stops, so at most four
     * pings run. An exception returns its message, or an empty string if it has none.
     */
    suspend fun ping(host: String, count: Int, timeout: Long, counter: Int): String {
        return try {
            var newCounter = counter
            // Every attempt bumps the counter, so retries on "N/A" results stop after a few tries
            val doPing: suspend () -> String = {
                newCounter++
                cmdService.ping(host, count, timeout)
            }
            val result = doPing()

            if (result.startsWith("N/A -> ") && newCounter <= 3) {
                return ping(host, count, timeout, newCounter)
            }

            return result
        } catch (e: Exception) {
            return e.message?.orEmpty().orEmpty()
        }
    }

    /**
     * A null result, a null message and an exception without a message all become "-".
     */
    suspend fun getTraceRoute(host: String) = try {
        val result = traceRouteService.run(host)
        result?.message ?: "-"
    } catch (e: Exception){
        e.message  ?: "-"
    }

    companion object {
        const val INITIAL_PING_COUNTER = 0
    }
}
