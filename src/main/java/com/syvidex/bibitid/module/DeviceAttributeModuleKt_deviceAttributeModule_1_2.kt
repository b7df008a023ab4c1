/*
 * Builds an AnalyticsEventLogger from one integer naming the active network's transport. The
 * connectivity service comes from the Android context, and the active network's capabilities are
 * read through safeGetNetworkCapabilities. The first matching transport becomes the value, and a
 * null at any step of the chain falls back to -1.
 */
package com.syvidex.bibitid.module

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appinfo.AnalyticsEventLogger
import com.syvidex.core.utils.extensions.ConnectivityExt
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceAttributeModuleKt__deviceAttributeModule_1_2 : Function2<Scope, ParametersHolder, AnalyticsEventLogger>  {
    override fun invoke(`$this$factory`: Scope, params: ParametersHolder): AnalyticsEventLogger =
        AnalyticsEventLogger(run {
            val connectivityManager: Any? = `$this$factory`.androidContext().getSystemService("connectivity")
            // A missing service, or one that is not a ConnectivityManager, becomes null here,
            // which skips both let blocks.
            if (connectivityManager !is ConnectivityManager) null else connectivityManager
        }?.let { connectivityManager: ConnectivityManager ->
            with(ConnectivityExt) { connectivityManager.safeGetNetworkCapabilities(connectivityManager.getActiveNetwork()) }
        }?.let { networkCapabilities: NetworkCapabilities ->
            // Wi-Fi first, then cellular, then VPN; -1 when none of them applies
            if (networkCapabilities.hasTransport(1)) {
                // A network with several transports, such as Wi-Fi carrying a VPN, yields 1
                // because Wi-Fi is tested first.
                1
            } else if (networkCapabilities.hasTransport(0)) {
                0
            } else if (networkCapabilities.hasTransport(4)) {
                4
            } else {
                -1
            }
        } ?: (-1))
}
