/*
 * Collects network state, IP detail, and per-host ping and traceroute results of one analysis.
 */
package network.analyzer

data class NetworkAnalyzerResult(
    val networkState: String,
    val ipDetail: String,
    val pingResult: List<AnalyzeHostResult>,
    val traceRouteResult: List<AnalyzeHostResult>,
)
