/*
 * Pairs a host with the text result of one check on it.
 */
package network.analyzer

data class AnalyzeHostResult(
    val host: String,
    val result: String,
)
