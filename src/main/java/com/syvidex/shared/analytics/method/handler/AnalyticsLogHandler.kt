package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import methodcallback.LogCallback
import org.json.JSONObject

/**
 * Analytics widget to handle analytics action for third party sdk
 * Value of the event respectively like clever tap and firebase.
 */
class AnalyticsLogHandler(private val analyticsHelper: AnalyticsHelper)  : HandlerBase() {
    override val state = LogCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // No response is sent for this id, so the caller gets no acknowledgement.
        analyticsHelper.logCleverTapJson(json = payload)
    }
}
