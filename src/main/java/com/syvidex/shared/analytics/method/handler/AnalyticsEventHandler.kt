package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import methodcallback.EventCallback
import org.json.JSONObject

/**
 * Receive the method call event from WebView then implement Analytics event handler
 */
class AnalyticsEventHandler(private val analyticsHelper: AnalyticsHelper) : HandlerBase() {

    override val state = EventCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // Sends no response for this id.
        analyticsHelper.logThirdParty(data = payload)
    }
}
