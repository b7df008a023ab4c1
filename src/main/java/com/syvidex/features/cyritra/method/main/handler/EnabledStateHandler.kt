/*
 * Applies a message's "enabled" flag as the keep-screen-on setting through MainBridge, then
 * acknowledges the call with a null result under the same id.
 */
package com.syvidex.features.cyritra.method.main.handler

import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import state.EnabledStateResult
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.method.main.MainBridge
import org.json.JSONObject

class EnabledStateHandler(
    private val callback: MainBridge,
    private val methodConnection: MethodConnection,
) : HandlerBase() {
    override val state: HandlerState = EnabledStateResult()

    override fun handle(
        id: String,
        json: JSONObject?,
    ) {
        // A null json, a missing key or a non-boolean value (getBoolean throws) yields null here,
        // which then goes through orFalse.
        val json = runCatching { json?.getBoolean("enabled") }.getOrNull()
        callback.setKeepScreenOn(json.orFalse())
        methodConnection.sendResult(null, id)
    }
}
