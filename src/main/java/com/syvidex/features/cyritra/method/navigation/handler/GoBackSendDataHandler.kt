/*
 * Runs the goBack callback, then replies with a null payload under the message id; the JSON body
 * is ignored.
 */
package com.syvidex.features.cyritra.method.navigation.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject
import bridgestate.GoBackSendDataState

class GoBackSendDataHandler(
    private val goBack: () -> Unit,
    private val sendData: SendData
) : HandlerBase() {
    override val state: HandlerState
        get() = dataProvider

    /**
     * Created once, so every read of state yields this same instance.
     */
    private val dataProvider = GoBackSendDataState()
    override fun handle(id: String, json: JSONObject?) {
        goBack()
        sendData(id, null)
    }
}
