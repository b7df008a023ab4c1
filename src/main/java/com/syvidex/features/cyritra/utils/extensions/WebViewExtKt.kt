/*
 * Assigns each map entry to a window property by building one script and evaluating it on the web
 * view.
 */
package com.syvidex.features.cyritra.utils.extensions

import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import org.json.JSONObject

internal fun BibitNativeWebView.injectVariables(values: Map<String, Any>) {
    val script by lazy { StringBuilder() }

    values.forEach { (key, value) ->
        when (value) {
            // String values are emitted as escaped JS string literals
            is String -> script.append("javascript:window.$key = ${JSONObject.quote(value)};\n")
            else -> script.append("javascript:window.$key = $value;\n")
        }
    }

    evaluateJavascript(script.toString(), EmptyValueCallback())
}
