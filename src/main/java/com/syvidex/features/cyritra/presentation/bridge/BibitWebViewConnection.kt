package com.syvidex.features.cyritra.presentation.bridge

import android.util.ArrayMap
import com.syvidex.core.utils.delegates.softReference
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.cyritra.model.PostMessage

class BibitWebViewConnection(listener: Listener? = null) {
    val listener by softReference(listener)
    private val methodHandlers by lazy { hashMapOf<String, Any>() }

    interface Listener {
        fun evaluateScript(javascript: String, message: String)

        fun isActive(): Boolean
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
                        "detail": JSON.stringify(${GsonExt.serialize(messageData)})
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
