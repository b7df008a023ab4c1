/*
 * Reacts to one-shot web view events. It consumes the event under its key and acts on the state it
 * gets back: a load state opens its URL, a reload state hands its cause to the error handler, and
 * a back state navigates back.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.core.utils.Event
import com.syvidex.features.cyritra.presentation.webview.WebViewState
import com.syvidex.features.cyritra.presentation.webview.WebViewStateBack
import com.syvidex.features.cyritra.presentation.webview.WebViewStateLoad
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload

class CyriTraFragmentSetupFlowCollectorEvent1(val key: String, private val fragment: CyriTraFragment) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val event = event as Event<*>
        // A null result or any other state type matches no branch, so nothing happens.
        val state = event.consume(key) as WebViewState?

        if (state is WebViewStateLoad) {
            fragment.loadUrl(state.url)
        } else if (state is WebViewStateReload) {
            fragment.webViewErrorHandler.onError(state.cause)
        } else if (state is WebViewStateBack) {
            fragment.navigateBack()
        }
    }

}
