package com.syvidex.features.cyritra.presentation.bridge

import android.util.ArrayMap
import com.syvidex.core.utils.delegates.softReference
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.model.PostMessage
import org.json.JSONObject

class BibitWebViewConnection(listener: Listener? = null) {
    val listener by softReference(listener)
    val methodHandlers by lazy { hashMapOf<String, HandlerBase>() }

    interface Listener {
        fun evaluateScript(javascript: String, message: String)

        fun isActive(): Boolean
    }

    /**
     * Keys each handler by the method name of its state; a later handler of the same method
     * replaces an earlier one.
     */
    fun registerMethodHandlers(handlers: List<HandlerBase>) {
        handlers.forEach { methodHandlers[it.state.name] = it }
    }

    /**
     * Hands a message from the page, {"fn": method, "id": call id, "data": object or [object]}, to
     * the handler of its method, which answers through [postMessage]. An unknown method is
     * answered with an error under the message's id.
     */
    fun receiveMessage(json: String) {
        val obj = JSONObject(json)
        val fName = obj.optString("fn")
        val mId = obj.optString("id")
        val methodHandler = methodHandlers[fName]
            ?: return postMessage(PostMessage(mId, error = "Unknown method: $fName"))
        // "data" is either an object or an array whose first element is the payload
        val payload = obj.optJSONObject("data") ?: obj.optJSONArray("data")?.optJSONObject(0)
        methodHandler.handle(mId, payload)
    }

    /**
     * Dispatches a "bibitnativebridge" CustomEvent to the web page, carrying the message id
     * and, when present, its data and error.
     */
    fun postMessage(data: PostMessage) {
        // A cleared listener gives null here, so the check passes and the evaluateScript call
        // below does nothing.
        if (listener?.isActive() == false) {
            // Nothing is posted while the webview is inactive
            return
        }

        val messageData = ArrayMap<String, Any>()
        messageData["id"] = data.id
        // Null data or error keys are left out of the payload rather than sent as null.
        data.data?.let { messageData["data"] = it }
        data.error?.let { messageData["error"] = it }

        // The Gson-serialized map is embedded as a JavaScript literal and stringified again, so
        // event.detail is a JSON string.
        val script = """
            javascript:window.dispatchEvent(
                new CustomEvent("bibitnativebridge", {
                        "detail": JSON.stringify(${messageData.serialize()})
                    }
                )
            )
            """.trimIndent()

        listener?.evaluateScript(
            javascript = script,
            message = "[PostMessage] Post to webview | id -> ${data.id}"
        )

    }

}
