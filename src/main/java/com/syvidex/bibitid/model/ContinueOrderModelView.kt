/*
 * Wraps the webview URL from a nullable response, using an empty string when the response or its
 * URL is null.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.ContinueOrderResponse

data class ContinueOrderModelView(var webviewUrl: String) {
    companion object {
        fun fromResponse(response: ContinueOrderResponse?): ContinueOrderModelView {
            return ContinueOrderModelView(
                webviewUrl = response?.webviewUrl ?: ""
            )
        }
    }
}
