package com.syvidex.shared.partner.webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syvidex.shared.partner.model.PartnerClientUiState
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * WebViewClient for partners' pages, backed by a client interface.
 */
class PartnerWebViewClient(
    private val clientInterface: PartnerClientInterface,
    private val uiStateFlow: MutableSharedFlow<PartnerClientUiState>
) : WebViewClient() {

    /**
     * Lets the client interface handle the URL before the visited history is updated.
     */
    suspend fun doUpdateVisitedHistory(url: String?, view: WebView, isReload: Boolean) {
        // The parent history update runs only inside the block, so the client interface decides
        // whether it happens.
        clientInterface.withResolvedUrl(url = url.orEmpty(), view = view) {
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    suspend fun setUiState(state: PartnerClientUiState) {
        uiStateFlow.emit(state)
    }

    /**
     * Check if should override loading a page for the given URL string.
     */
    suspend fun shouldOverrideUrlLoading(url: String?) =
        clientInterface.shouldOverride(url = url.orEmpty())

    /**
     * Check if should override loading a page for the given [WebResourceRequest] url.
     */
    suspend fun shouldOverrideUrlLoading(request: WebResourceRequest?) =
        clientInterface.shouldOverride(url = request?.url.toString())

    companion object
}
