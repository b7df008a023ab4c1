/*
 * Turns a cached asset into a WebView resource response from its MIME type and input stream, with
 * a null encoding; invoke and the named method behave identically.
 */
package com.syvidex.features.cyritra.presentation.webview

import android.webkit.WebResourceResponse
import com.syvidex.features.cyritra.model.CachedAsset

private object WebResourceResponseMapper : (CachedAsset) -> WebResourceResponse {
    fun toWebResourceResponse(uiState: CachedAsset): WebResourceResponse {
        return WebResourceResponse(uiState.mimeType, null, uiState.inputStream)
    }

    override fun invoke(uiState: CachedAsset): WebResourceResponse {
        return toWebResourceResponse(uiState)
    }
}
