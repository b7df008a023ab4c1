package com.syvidex.features.uploaddoc

import android.webkit.ValueCallback
import android.webkit.WebView
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Keeps every script the bridge evaluates (ShadowWebView keeps only the last: a screen's answer and the
 * web container's `appState` on its return come in one turn of the looper). Use with `@Config(shadows = [PageScripts::class])`.
 */
@Implements(WebView::class)
class PageScripts : ShadowWebView() {
    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }

    companion object {
        val scripts = CopyOnWriteArrayList<String>()

        /** The page's last answer to its call [id], as the bridge dispatched it. */
        fun answer(id: String): JSONObject? = scripts.mapNotNull {
            runCatching { JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")")) }.getOrNull()
        }.lastOrNull { it.optString("id") == id }
    }
}
