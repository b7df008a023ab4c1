/*
 * Describes the device's current connection as a display string and as two yes/no checks, reading
 * ConnectivityManager, TelephonyManager and WifiManager when they are present. getNetworkState and
 * isNetworkAvailable read the active network's NetworkCapabilities. isNetworkReliable and the
 * cellular branch of getNetworkState call the private networkClass, which maps activeNetworkInfo's
 * type and subtype to a label: "WIFI", "2G", "3G", "4G" or "5G". System-service reads run on
 * ioDispatcher, and some of the branching runs on defaultDispatcher.
 */
package com.syvidex.libs.networkanalyzer.data.local.api

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.ConnectivityExt.safeGetNetworkCapabilities
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class NetworkAvailabilityApi(
    private val connectivityManager: ConnectivityManager?,
    private val telephonyManager: TelephonyManager?,
    private val wifiManager: WifiManager?,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    suspend fun getNetworkState(): String = withContext(ioDispatcher) {
        // A missing ConnectivityManager gives "Unknown", kept apart from "No Internet Connection",
        // which means there is no active network or its capabilities could not be read.
        val cm = connectivityManager ?: return@withContext "Unknown"
        val network = cm.activeNetwork
            ?: return@withContext "No Internet Connection"
        val networkCapabilities = cm.safeGetNetworkCapabilities(network)
            ?: return@withContext "No Internet Connection"

        // WiFi is tested before cellular, so a network with both transports is reported as WIFI.
        return@withContext if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // If wifiManager or its connectionInfo is null, this is empty and the result ends in a
            // bare " - ".
            val wifiInfo = wifiManager?.connectionInfo?.let {
                "RSSI: ${it.rssi} - Link Speed: ${it.linkSpeed} Mbps - Frequency: ${it.frequency} MHz"
            }.orEmpty()

            "WIFI ${networkCapabilities.linkDownstreamBandwidthKbps} kbps - $wifiInfo"
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // This speed label comes only from capabilities: no MMS capability gives 2G, otherwise
            // downstream bandwidth decides, e.g. 150000 kbps gives 5G, 50000 gives 4G and 5000
            // gives 3G. It can differ from the networkClass() label printed beside it.
            val networkSpeed = if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_MMS))
                "2G"
            else if (networkCapabilities.linkDownstreamBandwidthKbps >= 100000)
                "5G"
            else if (networkCapabilities.linkDownstreamBandwidthKbps >= 10000)
                "4G"
            else
                "3G"

            "${telephonyManager?.networkOperatorName} ${networkClass()} ($networkSpeed speed)"
        } else {
            "Unknown"
        }
    }

    suspend fun isNetworkAvailable(): Boolean = withContext(ioDispatcher) {
        val cm = connectivityManager ?: return@withContext false
        val network = cm.activeNetwork ?: return@withContext false
        val networkCapabilities = connectivityManager.safeGetNetworkCapabilities(network)
            ?: return@withContext false

        // Only these four transports count as available; a network with any other transport gives
        // false.
        return@withContext withContext(defaultDispatcher) {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        }
    }

    suspend fun isNetworkReliable(): Boolean = withContext(defaultDispatcher) {
        val networkClass = networkClass()

        // orFalse turns a null class into false (not connected, unknown subtype, ethernet). So
        // only WIFI, 5G and 4G count as reliable.
        return@withContext networkClass?.equals("WIFI").orFalse()
                || networkClass?.equals("5G").orFalse()
                || networkClass?.equals("4G").orFalse()
    }

    /**
     * Returns null when there is no ConnectivityManager, no active NetworkInfo or a non-connected
     * one, and for types other than WiFi and mobile.
     */
    private suspend fun networkClass(): String? = withContext(ioDispatcher) {
        // Any exception while reading or mapping the network info also yields null, the same as
        // "not connected".
        try {
            val info = connectivityManager?.activeNetworkInfo
            withContext(defaultDispatcher) {
                return@withContext if (info == null || !info.isConnected) {
                    null // not connected
                } else when (info.type) {
                    ConnectivityManager.TYPE_WIFI -> "WIFI"

                    ConnectivityManager.TYPE_MOBILE -> {
                        when (info.subtype) {
                            TelephonyManager.NETWORK_TYPE_1xRTT,
                            TelephonyManager.NETWORK_TYPE_CDMA,
                            TelephonyManager.NETWORK_TYPE_EDGE,
                            TelephonyManager.NETWORK_TYPE_IDEN,
                            TelephonyManager.NETWORK_TYPE_GPRS,
                            TelephonyManager.NETWORK_TYPE_GSM -> "2G"

                            TelephonyManager.NETWORK_TYPE_TD_SCDMA,
                            TelephonyManager.NETWORK_TYPE_EVDO_0,
                            TelephonyManager.NETWORK_TYPE_EVDO_A,
                            TelephonyManager.NETWORK_TYPE_EVDO_B,
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA,
                            TelephonyManager.NETWORK_TYPE_UMTS,
                            TelephonyManager.NETWORK_TYPE_EHRPD,
                            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"

                            // IWLAN, cellular traffic carried over WiFi, is grouped with LTE as 4G
                            // here.
                            TelephonyManager.NETWORK_TYPE_LTE,
                            19, // LTE carrier aggregation, hidden in the SDK
                            TelephonyManager.NETWORK_TYPE_IWLAN -> "4G"

                            TelephonyManager.NETWORK_TYPE_NR -> "5G"

                            else -> null // unknown network type
                        }
                    }

                    else -> null // TYPE_ETHERNET etc.
                }
            }
        } catch (e: Exception) { null }
    }

}
