/*
 * Builds one network diagnostic report and offers it to the caller's producer channel. The config
 * decides everything: when it is disabled, null is sent and no network work starts. Otherwise a
 * host list is assembled, and network state, IP detail, ping and traceroute run side by side on
 * the IO dispatcher. They are awaited into one result. Any exception is logged and becomes a null
 * send, so each path offers one value.
 */
package com.syvidex.libs.networkanalyzer.domain

import network.analyzer.NetworkAnalyzerConfig
import network.analyzer.NetworkAnalyzerResult
import android.net.Uri
import com.syvidex.libs.networkanalyzer.data.repository.NetworkAnalyzerRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class ClientNetworkCollector(
    private val useCase: AnalyzeClientNetworkUseCase,
) {

  /**
   * As a ProducerScope extension, trySend writes to the caller's channel without suspending and
   * reports failure instead of throwing.
   */
  suspend fun ProducerScope<NetworkAnalyzerResult?>.collect() {
    try {
      // A config that can't be read throws here and ends in the catch below.
      val networkAnalyzerConfig: NetworkAnalyzerConfig = useCase.networkAnalyzerConfigRepository.getConfig()

      Timber.d("[AcmeNetworkAnalyzer] | config -> $networkAnalyzerConfig")

      if (networkAnalyzerConfig.isEnabled.not()) {
        trySend(null)
        return
      }

      // Failing to fetch or parse the base URL only leaves its host as null.
      val baseHost = runCatching { Uri.parse(useCase.baseUrlRepository.onGetBaseUrl()).host }.getOrNull()
      val otherHost = "".getHost()

      // Hosts that could not be resolved stay in the list as null.
      val hostList: MutableList<String?> = mutableListOf(baseHost, otherHost)
      hostList.addAll(networkAnalyzerConfig.hosts)

      // Lazy, so the ping settings are only read inside the ping task when pinging is enabled.
      val pingCount = lazy { networkAnalyzerConfig.pingCount }
      val pingIntervalMillis = lazy { networkAnalyzerConfig.pingIntervalMillis }

      val dispatcher = useCase.dispatcher
      val repo = useCase.networkAnalyzerRepository as NetworkAnalyzerRepositoryImpl
      // coroutineScope waits for all four tasks; if one throws, the rest are cancelled and the
      // exception reaches the catch below.
      val result = coroutineScope {
      val addresses = async(Dispatchers.IO) { repo.networkAvailabilityApi.getNetworkState() }
      val ipDetail = async(Dispatchers.IO) {
        // A disabled IP lookup yields the string "{}" in place of fetched detail.
        if (!networkAnalyzerConfig.isIpDetailEnabled) return@async "{}"
        repo.getIPDetail()
      }
      val ping = async(Dispatchers.IO) {
        if (!networkAnalyzerConfig.isPingEnabled) return@async emptyList()
        repo.ping(hostList, pingCount.value, pingIntervalMillis.value)
      }
      val traceroute = async(Dispatchers.IO) {
        if (!networkAnalyzerConfig.isTracerouteEnabled) return@async emptyList()
        repo.traceRoute(hostList)
      }

      NetworkAnalyzerResult(
        addresses.await(),
        ipDetail.await(),
        ping.await(),
        traceroute.await(),
      )
      }

      trySend(result)
    } catch (e: Exception) {
      Timber.e("[AcmeNetworkAnalyzer] failed to collect all data -> ${e.message}")
      trySend(null)
    }
  }

  /**
   * Turns any parse failure into a null host instead of an exception.
   */
  fun String.getHost(): String? {
    return runCatching { Uri.parse(this).host }.getOrNull()
  }
}
