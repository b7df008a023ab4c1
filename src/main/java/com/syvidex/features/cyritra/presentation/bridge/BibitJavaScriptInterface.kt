/*
 * Exposes two page-callable methods: injectVariable fetches variables, serializes them and signals
 * connect before returning them, while sendFromWeb hands page messages to the callback on the
 * executor.
 */
package com.syvidex.features.cyritra.presentation.bridge

import android.webkit.JavascriptInterface
import com.syvidex.core.utils.delegates.softReference
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.features.cyritra.utils.js.JsCommonVariableUtils
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor

class BibitJavaScriptInterface(
    private val executor: Executor,
    private val jsCommonVariableUtils: JsCommonVariableUtils,
    callback: WebBridge
){
    private val callback by softReference(callback)

    companion object {
        interface Callback {
            fun connect()

            fun sendMessage(message: String)
        }
    }

    @JavascriptInterface
    fun injectVariable(): String {
        // runBlocking holds the calling bridge thread until the variables are fetched, so the page
        // receives the serialized string as the call's return value.
        return runBlocking {
            val variable = jsCommonVariableUtils.fetchVariablesAfterInit()

            val injectVariableString = variable.serialize()

            callback?.connect()

            injectVariableString
        }
    }

    @JavascriptInterface
    fun sendFromWeb(json: String) {
        executor.execute {
            callback?.sendMessage(json)
        }
    }

}
