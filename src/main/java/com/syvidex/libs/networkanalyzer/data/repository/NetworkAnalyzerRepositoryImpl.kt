/*
 * Implements the analyzer repository by sending host lists to the remote data source and wrapping
 * each answer in AnalyzeHostResult. Failures are caught, so callers get a string or a single "*"
 * result instead of an exception. IP detail needs two calls in order: the public IP first, then
 * its location.
 */
package com.syvidex.libs.networkanalyzer.data.repository

import com.syvidex.libs.networkanalyzer.data.local.api.NetworkAvailabilityApi
import com.syvidex.libs.networkanalyzer.data.remote.datasource.NetworkAnalyzerRemoteDataSource
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerRepository
import network.analyzer.AnalyzeHostResult
import timber.log.Timber

internal class NetworkAnalyzerRepositoryImpl(
    private val dataSource: NetworkAnalyzerRemoteDataSource,
    val networkAvailabilityApi: NetworkAvailabilityApi
) : NetworkAnalyzerRepository {

    /**
     * An empty IP stops early with "Failed get IP". An empty detail response returns a small JSON
     * string that still carries the IP. An exception from either call returns a message prefixed
     * "Failed get IP Detail".
     */
    override suspend fun getIPDetail(): String {
        return try {
            val ip = dataSource.getIp()

            if (ip.isEmpty()) {
                return "Failed get IP"
            }

            return dataSource.getIpDetail(ip).ifEmpty {
                return "{\"ip\": \"$ip\", \"details\": \"Failed get IP Detail\"}"
            }
        } catch (e: Exception) {
            Timber.e("[BibitNetworkAnalyzer] failed to get IP Detail -> ${e.message}")
            "Failed get IP Detail: ${e.message}"
        }
    }

    /**
     * Null hosts are dropped, and the rest are pinged one after another in list order, each with
     * its retry counter starting at 0. If anything throws, the partial results are discarded and
     * one "*" entry holding the message is returned.
     */
    override suspend fun ping(listPing: List<String?>, count: Int, timeout: Long): List<AnalyzeHostResult> {
        return try {
            listPing.filterNotNull().map { host ->
                AnalyzeHostResult(host, dataSource.ping(host, count, timeout, 0))
            }
        } catch (e: Exception) {
            Timber.e("[BibitNetworkAnalyzer] failed to ping -> ${e.message}")
            listOf(AnalyzeHostResult("*", e.message ?: ""))
        }
    }

    /**
     * Same shape as ping: null hosts are skipped, hosts are traced in order, and an exception
     * replaces all results with one "*" entry.
     */
    override suspend fun traceRoute(listTracer: List<String?>): List<AnalyzeHostResult> {
        return try {
            listTracer.filterNotNull().map { host ->
                AnalyzeHostResult(host, dataSource.getTraceRoute(host))
            }
        } catch (e: Exception) {
            Timber.e("[BibitNetworkAnalyzer] failed to traceroute -> ${e.message}")
            listOf(AnalyzeHostResult("*", e.message ?: ""))
        }
    }

    companion object
}
