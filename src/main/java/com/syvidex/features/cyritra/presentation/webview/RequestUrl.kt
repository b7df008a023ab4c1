/*
 * Defers reading a request's URL as text; a null request or URL yields an empty string.
 */
package com.syvidex.features.cyritra.presentation.webview

import android.webkit.WebResourceRequest

private class RequestUrl(private val request: WebResourceRequest?) : () -> String {
    override fun invoke(): String = request?.url?.toString().orEmpty()
}
