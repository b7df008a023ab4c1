/*
 * Handles a web view timeout event: when the event can be consumed for this observer's key, it
 * stops the current load and navigates to the timeout screen, passing the code, the text and the
 * web view's current URL. As a plain function type, it can be passed straight in as a callback.
 * The owner is used only as a Koin component to fetch a ResourceHelper.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.core.utils.Event
import com.syvidex.features.cyritra.model.WebviewTimeoutArgs
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.route.navigation.NavigationViewModel
import org.koin.core.component.get
import com.syvidex.shared.resource.ResourceHelper
import webviewerror.WebViewTimeoutDeepLink

class BibitWebViewTimeoutObserver(
    private val key: String,
    private val webViewProvider: () -> BibitNativeWebView?,
    private val navigatorProvider: () -> NavigationViewModel,
    private val owner: BibitWebViewInterfaceImpl,
) : (Event<Unit>) -> Unit {
    override fun invoke(event: Event<Unit>) {
        // Nothing happens when consume returns null for this key.
        event.consume(key)?.let {
            // The URL passed to the timeout screen is read after the load is stopped.
            webViewProvider.invoke()?.stopLoading()
            // Report the stalled load as an HTTP 408 timeout
            navigatorProvider.invoke()
                .navigate(WebViewTimeoutDeepLink(
                    WebviewTimeoutArgs(
                        408,
                        "Timeout",
                        webViewProvider.invoke()?.url,
                    ),
                    owner.get<ResourceHelper>(),
                ),
                )
        }
    }
}
