/*
 * Logs a WebView resource error to Timber as a Throwable whose message lists the error code,
 * description, request URL, method and headers. A nested Throwable holds the code and description
 * as its cause, printing null when the error is missing.
 */
package com.syvidex.features.cyritra.presentation.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import timber.log.Timber

internal class WebViewErrorLogger(
    private val error: WebResourceError?,
    private val request: WebResourceRequest?,
) : () -> Unit {
    override fun invoke() {
        Timber.e(
            Throwable(
                "[WebView] Error Detected -> " +
                    buildString {
                        // The detailed branch reads fields of both objects, so if either one is
                        // null, placeholder text is written in place of the details.
                        if (error != null && request != null) {
                            append("ERROR CODE ${error.errorCode} | ")
                            append("DESCRIPTION ${error.description} | ")
                            append("URL ${request.url} | ")
                            append("METHOD ${request.method} | ")
                            append("REQUEST HEADER ${request.requestHeaders}")
                        } else {
                            append("ERROR CODE Unknown | ")
                            append("DESCRIPTION Unknown web error | ")
                        }
                    },
                Throwable("[WebView] Error ${error?.errorCode} ${error?.description}"),
            ),
        )
    }
}
