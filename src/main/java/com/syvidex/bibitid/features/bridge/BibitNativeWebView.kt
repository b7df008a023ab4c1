package com.syvidex.bibitid.features.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import app.core.web.bridge.messaging.WebMessageRouter
import app.core.web.bridge.messaging.WebMessageRouter.WebViewHost
import com.syvidex.bibitid.features.webview.MainActivity
import com.syvidex.bibitid.utils.extensions.orFalse
import com.google.gson.Gson
import logging.util.Logger

/**
 *  Fully communications through a JavascriptBridge.
 *  Enables Javascript evaluation and processing of bridge handled messages.
 * */
@SuppressLint("SetJavaScriptEnabled")
class BibitNativeWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs), WebViewHost {

    /**
     * Messaging connection.
     *
     */
    var connection = WebMessageRouter(this)

    init {
        // Enable Javascript
        settings?.javaScriptEnabled = true

        // Disable cache
        settings?.setAppCacheEnabled(false)
        // With LOAD_NO_CACHE every page load goes to the network, so the page always reflects the
        // current server state.
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE

        // Register javascript bridge
        addJavascriptInterface(JavascriptBridge(context), "NativeInjection")
    }

    /**
     * Evaluates Javascript and passes an empty value callback which contains nothing.
     *
     * @param javascript the Javascript source code.
     */
    override fun runJavascript(javascript: String) {
        // Results of the evaluated script are discarded; callers cannot observe return values
        // through this path.
        evaluateJavascript(javascript, EmptyValueCallback)
    }

    /**
     * Passes the message to the hosting MainActivity.
     *
     * @param message the error message.
     */
    override fun showMessage(message: String) {
        (context as MainActivity).logError(message)
    }

    /**
     * An empty value callback for the javascript bridge.
     *
     */
    object EmptyValueCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {}
    }

    /**
     * Decoupled interface for communicating to the webview with the bridge.
     *
     * @property context the hosting activity's context.
     */
    inner class JavascriptBridge(var context: Context) {

        /**
         * Injects Javascript variables.
         *
         * @return A json that consists of the injected variables.
         */
        @JavascriptInterface
        fun injectVariable(): String {
            val injectPayload = HashMap<String, Any>()
            // Each flag is keyed both as a plain name and with a "document." prefix, so the page
            // can read either form; adding a key means adding both to stay consistent.
            injectPayload["isInjected"] = true
            injectPayload["document.isWebview"] = true
            injectPayload["isWebview"] = true
            injectPayload["document.isAnalyticsNative"] = true
            injectPayload["isAnalyticsNative"] = true
            injectPayload["document.isAnalyticsUserProps"] = true
            injectPayload["isAnalyticsUserProps"] = true
            injectPayload["hasRefreshTokenRetry"] = true
            // Read on the bridge thread from the view model's current value; if no biometric value
            // has been set yet, peek yields null and orFalse reports false.
            injectPayload["hasBiometric"] = (context as MainActivity).viewModel.biometric.value?.peek().orFalse()
            // VERSION and BUILD_NUMBER are fixed here, not read from the package, so they must be
            // changed by hand with each release.
            injectPayload["document.VERSION"] = "3.11.1"
            injectPayload["VERSION"] = "3.11.1"
            injectPayload["document.BUILD_NUMBER"] = 105
            injectPayload["BUILD_NUMBER"] = 105
            injectPayload["isNotCompressString"] = true
            injectPayload["document.PARSER_VERSION"] = "3"
            injectPayload["PARSER_VERSION"] = "3"
            injectPayload["document.isThirdPartyNative"] = true
            injectPayload["isThirdPartyNative"] = true
            injectPayload["hasLivenessTest"] = true
            injectPayload["document.hasLivenessTest"] = true
            injectPayload["document.systemName"] = "android"
            injectPayload["systemName"] = "android"
            injectPayload["isBankJagoNativeSupported"] = true
            injectPayload["document.isBankJagoNativeSupported"] = true
            injectPayload["document.hasImageUploadFeature"] = true
            injectPayload["hasImageUploadFeature"] = true
            injectPayload["isBankJagoRecurringPartial"] = true
            injectPayload["document.isBankJagoRecurringPartial"] = true
            injectPayload["hasAnalyticDebug"] = true
            injectPayload["document.hasAnalyticDebug"] = true
            // Gson serialises the map as one flat JSON object; keys containing dots stay literal
            // strings and are not nested.
            return Gson().toJson(injectPayload)
        }

        /**
         * Sends a message from the WebView to the native or mobile application.
         *
         * @param json the json message received from the web page.
         */
        @JavascriptInterface
        fun sendFromWeb(json: String) {
            // The try only covers posting; an exception thrown later inside receivedData runs on
            // the main thread and is not caught here.
            try {
                // @JavascriptInterface methods run on a WebView background thread, so the message
                // is posted to this view's handler and the router only ever sees it on the main
                // thread.
                handler.post {
                    connection.receivedData(json)
                }
            } catch (e: Exception) {
                (context as MainActivity).logError("Unable to handle incoming json. Ignoring.")
                Logger.debug("Unable to handle incoming json. Ignoring.")
            }
        }
    }
}
