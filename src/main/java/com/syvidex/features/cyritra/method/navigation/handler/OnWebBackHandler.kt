package com.syvidex.features.cyritra.method.navigation.handler

import bridge.HandlerBase
import bridge.HandlerState
import org.json.JSONObject
import webback.OnWebBackState

/**
 * Ignores the message payload and does not reply to the web; the only effect is the injected back
 * action.
 */
internal class OnWebBackHandler(
    private val onBackWebView: () -> Unit,
): HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider: OnWebBackState = OnWebBackState

    override fun handleMessage(id: String, json: JSONObject?) {
        onBackWebView()
    }
}
