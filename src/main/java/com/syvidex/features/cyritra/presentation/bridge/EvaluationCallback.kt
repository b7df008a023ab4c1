/*
 * Tracks the given message with a failed suffix whenever evaluated JavaScript returns anything
 * other than the string true, null included.
 */
package com.syvidex.features.cyritra.presentation.bridge

import android.webkit.ValueCallback

class EvaluationCallback(
    private val webView: BibitNativeWebView,
    private val message: String
) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        if (value != "true") {
            webView.trackerHelper.trackMessage("$message | failed")
        }
    }
}
