/*
 * Handles raw data sent from the WebView by writing it to the debug log, then passing the payload
 * to CleverTap JSON logging. No result is sent back to the caller.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import methodcallback.WebViewCallback
import org.json.JSONObject
import timber.log.Timber

/**
 * Web view data handler to consume the data values
 */
class WebViewDataHandler(private val analyticsHelper: AnalyticsHelper) : HandlerBase() {
    override val state = WebViewCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // Logs the full payload at debug level, including any user data it holds.
        Timber.d("[WebView] Receive data -> id: $id | data: $payload")
        analyticsHelper.logCleverTapJson(json = payload)
    }
}
