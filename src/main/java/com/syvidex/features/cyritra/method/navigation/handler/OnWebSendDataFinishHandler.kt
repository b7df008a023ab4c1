/*
 * Takes its reply and finish steps as injected functions, so the caller decides what each does;
 * the JSON body is never read.
 */
package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject
import bridgestate.OnWebSendDataFinishState

internal class OnWebSendDataFinishHandler(
    private val sendData: SendData,
    private val finish: () -> Unit,
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    private val dataProvider = OnWebSendDataFinishState()
    override fun handle(id: String, json: JSONObject?) {
        // reply to the web without data, then finish
        sendData(id, null)
        // Runs only after sendData returns, so if sendData throws, finish is skipped.
        finish()
    }
}
