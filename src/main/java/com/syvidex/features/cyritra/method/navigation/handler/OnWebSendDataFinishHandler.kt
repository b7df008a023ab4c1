package com.syvidex.features.cyritra.method.navigation.handler

import bridge.HandlerBase
import bridge.HandlerState
import org.json.JSONObject
import bridgestate.OnWebSendDataFinishState

internal class OnWebSendDataFinishHandler(
    private val sendData: SendData,
    private val finish: () -> Unit,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = OnWebSendDataFinishState()
    /**
     * The reply goes out before finish runs, so the web receives its answer while the screen is
     * still alive.
     */
    override fun handleMessage(id: String, json: JSONObject?) {
        // reply to the web without data, then finish
        sendData(id, null)
        finish()
    }
}
