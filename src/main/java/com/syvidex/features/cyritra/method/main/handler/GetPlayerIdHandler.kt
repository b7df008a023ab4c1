/*
 * Replies to the caller's id with the player id from the injected suspend supplier, run on a
 * default-dispatcher coroutine.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import handlertype.PlayerIdState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class GetPlayerIdHandler(
    private val getPlayerId: suspend () -> String?,
    private val sendData: (id: String, data: Any?) -> Unit
) : HandlerBase(){

    override val state: HandlerState = PlayerIdState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch {
            // A null id is sent as an empty string, so the reply is always a String.
            val playerId = getPlayerId.invoke() ?: ""
            sendData(id, playerId)
        }
    }
}
