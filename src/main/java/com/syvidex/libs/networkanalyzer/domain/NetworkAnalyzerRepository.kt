package com.syvidex.libs.networkanalyzer.domain

import network.analyzer.AnalyzeHostResult

/** What NetworkAnalyzerRepositoryImpl serves (defined nowhere in the tree). */
interface NetworkAnalyzerRepository {
    suspend fun getIPDetail(): String

    suspend fun ping(listPing: List<String?>, count: Int, timeout: Long): List<AnalyzeHostResult>

    suspend fun traceRoute(listTracer: List<String?>): List<AnalyzeHostResult>
}
