/*
 * Forwards the web page's back request to the onBackWebView callback; the message id and JSON are
 * ignored, and no reply is sent.
 */
package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject
import webback.OnWebBackState

internal class OnWebBackHandler(
    private val onBackWebView: () -> Unit,
): HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider: OnWebBackState = OnWebBackState()

    override fun handle(id: String, json: JSONObject?) {
        onBackWebView()
    }
}
