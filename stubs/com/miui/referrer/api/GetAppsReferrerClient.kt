// Stand-in for Xiaomi's GetApps install-referrer client (a device's store service, not served), which the
// AppsFlyer SDK calls at init: there is no GetApps store here, so a connection reports the service gone.
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val installVersion: String,
    val installBeginTimestampSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val referrerClickTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
)

class GetAppsReferrerClient private constructor(private val context: Context) {
    class Builder(private val context: Context) {
        fun build() = GetAppsReferrerClient(context)
    }

    companion object {
        fun newBuilder(context: Context) = Builder(context)
    }

    fun startConnection(listener: GetAppsReferrerStateListener) = listener.onGetAppsServiceDisconnected()

    fun endConnection() = Unit

    fun isReady() = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("GetApps is not connected")
}
