package com.syvidex.libs.appsflyer.wrapper

import android.content.Context
import com.appsflyer.AppsFlyerLib

/** Logs the app's events to AppsFlyer (defined nowhere in the tree; the members are those its callers use). */
interface AppsFlyerLibWrapper {
    fun logEvent(eventName: String, eventValues: Map<String, Any?>?)
}

class AppsFlyerWrapper(private val context: Context, private val appsFlyerLib: AppsFlyerLib) : AppsFlyerLibWrapper {
    override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) =
        appsFlyerLib.logEvent(context, eventName, eventValues)
}
