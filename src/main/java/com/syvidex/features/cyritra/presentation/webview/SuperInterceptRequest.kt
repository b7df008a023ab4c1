/*
 * Captures a client, web view and request so they can be passed later, as a plain function call,
 * to BibitWebViewClient.callSuperShouldInterceptRequest, returning its possibly null response.
 */
package com.syvidex.features.cyritra.presentation.webview

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

private class SuperInterceptRequest(
    private val client: BibitWebViewClient,
    private val view: WebView?,
    private val request: WebResourceRequest?,
) : () -> WebResourceResponse? {
    override fun invoke(): WebResourceResponse? {
        return BibitWebViewClient.callSuperShouldInterceptRequest(
            client,
            view,
            request,
        )
    }
}
