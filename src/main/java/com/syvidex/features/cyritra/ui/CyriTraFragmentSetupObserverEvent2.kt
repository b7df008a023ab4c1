/*
 * Applies a base-URL event. When consuming it yields a value, it reattaches the fragment's web
 * view client, sets the web view flags and then launches the follow-up job in the view's scope.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.core.utils.Event
import com.syvidex.features.cyritra.presentation.webview.BaseUrl
import com.syvidex.features.cyritra.presentation.webview.BaseUrlWithCache

class CyriTraFragmentSetupObserverEvent2(
    private val key: String,
    private val fragment: CyriTraFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val event = event as Event<*>
        val content = event.consume(key) as BaseUrl?

        if (content != null) {
            // When there is no web view, ?. skips only this assignment; the flags and the launch
            // still run.
            fragment.getBibitWebView()?.webViewClient = fragment.getBibitWebViewClient()

            // The first flag is true only for BaseUrlWithCache; for example, a plain BaseUrl gives
            // false.
            fragment.setWebViewFlags(content is BaseUrlWithCache, content.flagEnabled)
            fragment.launchInViewScope(CyriTraFragmentSetupObserver61(fragment, null))
        }
    }

}
