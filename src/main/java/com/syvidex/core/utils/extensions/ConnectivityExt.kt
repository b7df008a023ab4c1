/*
 * Wraps getNetworkCapabilities so any thrown error becomes a null result instead of propagating to
 * the caller.
 */
package com.syvidex.core.utils.extensions

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

object ConnectivityExt {
    fun ConnectivityManager.safeGetNetworkCapabilities(network: Network?): NetworkCapabilities? = try {
        this.getNetworkCapabilities(network)
    } catch (throwable: Throwable) {
        null
    }
}
