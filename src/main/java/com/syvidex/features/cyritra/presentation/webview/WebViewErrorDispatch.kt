/*
 * Forwards an error to the client's view, normalizing a null code through CommonExt's orZero and a
 * null description to empty text; nothing happens when the view is null.
 */
package com.syvidex.features.cyritra.presentation.webview

import com.syvidex.core.utils.extensions.CommonExt

internal class WebViewErrorDispatch(
    private val client: BibitWebViewClient,
    private val errorCode: Int?,
    private val description: String?,
    private val failingUrl: String?,
) {
    fun run() {
        client.view?.onReceivedError(
            with(CommonExt) { errorCode.orZero() },
            description.orEmpty(),
            failingUrl,
        )
    }
}
