/*
 * Answers every request with true under the caller's id, ignoring the incoming data and sending
 * directly on the calling thread.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import handlertype.TrueState
import org.json.JSONObject

class TrueResponseHandler(
    private val sendData: (id: String, data: Any?) -> Unit
) : HandlerBase() {

    override val state: HandlerState = TrueState()

    override fun handle(id: String, data: JSONObject?) {
        sendData(id, true)
    }
}
