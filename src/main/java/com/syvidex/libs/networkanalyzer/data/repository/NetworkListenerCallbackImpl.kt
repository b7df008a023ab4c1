/*
 * Reports internet availability through onStateChanged from ConnectivityManager callbacks and logs
 * each capability change. Availability is reported at once, but a loss only starts a delayed check
 * of the active network, held in job. A later loss replaces that check, and onAvailable cancels
 * it.
 */
package com.syvidex.libs.networkanalyzer.data.repository

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.ConnectivityExt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

internal class NetworkListenerCallbackImpl(
    private val connectivityManager: ConnectivityManager,
    private val coroutineScope: CoroutineScope,
    private val trackerHelper: TrackerHelper,
    private val onStateChanged: (Boolean) -> Unit
): ConnectivityManager.NetworkCallback() {

    /**
     * Starts as an empty launched job, so the cancel and join calls always have a job to act on,
     * even before the first loss.
     */
    private var job: Job = coroutineScope.launch { }

    /**
     * Cancels and waits for any pending check, so only the newest loss's check can report. The new
     * check is launched as a child of this outer coroutine.
     */
    override fun onLost(network: Network) {
        coroutineScope.launch {
            job.cancel()
            job.join()

            job = launch {
                try {
                    // The check runs 250 ms after the loss. If onAvailable arrives in that window
                    // it cancels this job, and nothing is reported.
                    delay(250)

                    val activeNetwork = connectivityManager.activeNetwork ?: run {
                        onStateChanged(false)
                        return@launch
                    }

                    // Null capabilities report nothing. False is sent only when the active network
                    // lacks internet capability, and true is never sent from here.
                    with(ConnectivityExt) { connectivityManager.safeGetNetworkCapabilities(activeNetwork) }?.let { capability ->
                        if (!capability.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            onStateChanged(false)
                        }
                    }
                } catch (e: Exception) {
                    trackerHelper.trackError(
                        "[BibitNetworkAnalyzer]",
                        e
                    )
                }
            }
        }
    }

    /**
     * Cancels a pending loss check without waiting for it, then reports true whatever the
     * network's capabilities are.
     */
    override fun onAvailable(network: Network) {
        job.cancel()
        onStateChanged(true)
    }

    /**
     * Reports the state on every change, even an unchanged one, then logs transports, capabilities
     * and bandwidth in Kbps on one line. Metered is the negation of NOT_METERED.
     */
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        onStateChanged(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))

        val networkCapabilitiesTracker = StringBuilder()
            .append("[BibitNetworkAnalyzer] onCapabilitiesChanged")
            .append(" - Cellular: ").append(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            .append(", Wifi: ").append(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            .append(", Ethernet: ").append(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            .append(", VPN: ").append(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
            // Ensure network has internet access (connect through internet)
            .append(", Internet: ").append(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            // Ensure network has internet access (connect through internet) and validated by OS
            .append(", Validated: ").append(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            // Get the connection bandwidth and quality
            .append(", Upstream bandwidth: ").append(networkCapabilities.linkUpstreamBandwidthKbps)
            .append(", Downstream bandwidth: ").append(networkCapabilities.linkDownstreamBandwidthKbps)
            .append(", Metered: ").append(!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED))

        // signalStrength is read only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            networkCapabilitiesTracker.append(", Signal Strength: ").append(networkCapabilities.signalStrength)
        }

        Timber.d(networkCapabilitiesTracker.toString())
    }
}
