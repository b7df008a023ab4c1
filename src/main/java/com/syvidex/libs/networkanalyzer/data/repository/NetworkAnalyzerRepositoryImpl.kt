package com.syvidex.libs.networkanalyzer.data.repository

import com.syvidex.libs.networkanalyzer.data.remote.datasource.NetworkAnalyzerRemoteDataSource

internal class NetworkAnalyzerRepositoryImpl(
    private val dataSource: NetworkAnalyzerRemoteDataSource
) {

    suspend fun getIPDetail(): NetworkIPDetail {
        val ip = dataSource.getIp()
        val ipDetail = dataSource.getIpDetail(ip)

        return ipDetail
    }

    /**
     * Hosts are pinged one after another, each starting from a fresh counter of 0; the output
     * keeps the input order.
     */
    suspend fun ping(hosts: List<String>, count: Int, timeout: Long): List<String> =
        hosts.map { host ->
            dataSource.ping(host, count, timeout, 0)
        }

    /**
     * Trace routes run sequentially in host order; failures come back as text, not exceptions.
     */
    suspend fun traceRoute(hosts: List<String>): List<String> =
        hosts.map { host ->
            dataSource.getTraceRoute(host)
        }


}
