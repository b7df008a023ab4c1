/*
 * Copies a requested string through an injected callback, then acknowledges the request with a
 * null result.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import methodinfo.ClipboardState

class ClipboardHandler(
    private val copyClipboard: (String, String) -> Unit,
    private val sendData: (String, Any?) -> Unit
) : HandlerBase() {

    override val state = ClipboardState()

    override fun handle(id: String, data: JSONObject?) {
        // Null data means no copy and no reply.
        data?.optString("value")?.let { values ->
            copyClipboard.invoke(values, "Text copied to clipboard")
            sendData.invoke(id, null)
        }
    }
}
