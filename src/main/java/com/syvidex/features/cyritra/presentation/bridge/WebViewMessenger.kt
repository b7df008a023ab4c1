package com.syvidex.features.cyritra.presentation.bridge

class WebViewMessenger(val webView: BibitNativeWebView) : BibitWebViewConnection.Listener {
    /**
     * Evaluates [javascript] in the WebView and tracks a failed evaluation with [message].
     */
    @Suppress("KotlinConstantConditions")
    override fun evaluateScript(javascript: String, message: String) {
        try {
            // Each evaluation gets its own callback carrying the message used for failure
            // tracking.
            webView.evaluateJavascript(javascript, EvaluationCallback(webView, message))
        } catch (e: Exception) {
            webView.trackerHelper.trackError("[WebView]", e)
        }
    }

    override fun isActive(): Boolean {
        // Read by the connection before posting, so an inactive view receives no messages.
        return webView.active
    }
}
