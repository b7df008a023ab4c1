/*
 * Turns connectivity-change broadcasts into an online or offline signal through the
 * onNetworkChanged callback. It also logs the carrier name or the Wi-Fi link details for
 * debugging. Each broadcast is handled in a new IO coroutine, so onReceive returns at once and the
 * callback runs off the main thread.
 */
package com.syvidex.libs.networkanalyzer.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class NetworkListenerBroadcastReceiver : BroadcastReceiver() {

    /**
     * Invoked from the IO coroutine, not the main thread. The default does nothing.
     */
    var onNetworkChanged: (connectedToInternet: Boolean) -> Unit = {}

    var connected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each broadcast starts its own coroutine in a fresh scope, so two quick broadcasts may
        // invoke the callback in either order.
        CoroutineScope(DispatchersUtils.IO).launch {
            if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) {
                return@launch
            }

            // A missing context is reported as offline.
            if (context == null ) {
                onNetworkChanged(false)
                return@launch
            }

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val currentNetwork = connectivityManager?.activeNetworkInfo
            if (currentNetwork != null && currentNetwork.isConnected) {
                // Only CONNECTED reports true, while DISCONNECTED and CAPTIVE_PORTAL_CHECK report
                // false. Any other detailed state leaves the callback uncalled, so the last
                // reported value stands.
                when (currentNetwork.detailedState) {
                    NetworkInfo.DetailedState.CONNECTED -> onNetworkChanged(true)
                    NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK -> onNetworkChanged(false)
                    else -> {
                        // nothing to do
                    }
                }

                // This branch only writes debug logs and never affects the callback.
                when (currentNetwork.type) {
                    MOBILE_NETWORK_TYPE -> {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                        telephonyManager?.let {
                            Timber.d("[BibitNetworkAnalyzer] Info - Connection: Mobile, Network operator name: ${it.networkOperatorName}")
                        }
                    }
                    ConnectivityManager.TYPE_WIFI -> {
                        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                        wifiManager?.connectionInfo?.let {
                            Timber.d("[BibitNetworkAnalyzer] Info - Connection: WiFi, RSSI: ${it.rssi}, Link Speed: ${it.linkSpeed} Mbps, Frequency: ${it.frequency} MHz")
                        }
                    }
                }
            } else {
                // Reached when there is no active network or it is not connected.
                onNetworkChanged(false)
            }
        }
    }

    companion object {
        /**
         * Equals the value of ConnectivityManager.TYPE_MOBILE, so that branch handles cellular
         * connections.
         */
        const val MOBILE_NETWORK_TYPE = 0
    }
}
