/*
 * WebView client for partner pages. URL override decisions and visited-history updates are handed
 * to PartnerUrlRepository, and local assets are served through WebViewAssetLoader. Page start and
 * commit events are logged as debug analytics with a masked, length-capped URL, and load failures
 * are reported through TrackerHelper. Loading and refresh indicators are driven through
 * uiStateFlow, which collectors observe to update the screen.
 */
package com.syvidex.shared.partner.webclient

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.event.PartnerStateDebugEvent
import com.syvidex.shared.partner.model.PartnerClientUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.coroutines.EmptyCoroutineContext

/**
 * WebViewClient for partners' pages, backed by the partner's [PartnerUrlRepository].
 */
@Suppress("WeakerAccess")
class PartnerWebViewClient(
    private val analyticsHelper: AnalyticsHelper,
    private val assetLoader: WebViewAssetLoader,
    private val partnerUrlRepository: PartnerUrlRepository,
    private val trackerHelper: TrackerHelper
) : WebViewClient() {

    /**
     * Set from outside when a refresh begins. The next page commit emits HideRefresh once and then
     * clears it.
     */
    var refreshPending: Boolean = false

    /**
     * With replay of 1, a collector that subscribes late still receives the most recent UI state.
     */
    val uiStateFlow = MutableSharedFlow<PartnerClientUiState>(replay = 1)

    companion object {
        // Inclusive range of 100 indices, so slicing with it keeps the first 100 characters.
        private val truncationRange = 0..99
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Blocks the calling thread until the repository's suspend handling has finished.
        runBlocking {
            trackVisitedHistory(url = url, view = view, isReload = isReload)
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)

        trackPageEvent("page commit visible", url)

        // The loading indicator is hidden as soon as the new page's content becomes visible.
        setUiState(PartnerClientUiState.HideLoading)

        if (refreshPending) {
            setUiState(PartnerClientUiState.HideRefresh)

            refreshPending = false
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        trackPageEvent("started", url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)

        trackerHelper.trackError(
            "[Partner] Error on Partner page "
                    + "-> ERROR CODE ${error?.errorCode} "
                    + "| DESCRIPTION ${error?.description} "
                    + "| URL ${request?.url} "
                    + "| METHOD ${request?.method} "
                    + "| REQUEST HEADER ${request?.requestHeaders}")

        // When error is null, the description is null and toString() passes the text "null" to the
        // repository.
        partnerUrlRepository.onError(error?.description.toString())
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        trackerHelper.trackMessage(
            StringBuilder()
                .append("[Partner] onReceivedHttpError")
                .append("\n")
                .append("url: ${request?.url}")
                .append("\n")
                .append(
                    errorResponse?.let {
                        // Builds a multi-line dump of the response. If reading the body throws, or
                        // the body is null, the data field becomes an empty string. The use call
                        // closes the stream after reading.
                        StringBuilder()
                            .append("status code: ${it.statusCode}")
                            .append("\n")
                            .append("encoding: ${it.encoding}")
                            .append("\n")
                            .append("mime: ${it.mimeType}")
                            .append("\n")
                            .append("data: ${
                                runCatching {
                                     it.data?.bufferedReader()?.use { reader -> reader.readText() }
                                }.getOrNull().orEmpty()
                            }")
                            .append("\n")
                            .append("reason: ${it.reasonPhrase}")
                            .append("\n")
                            .append("response headers: ${it.responseHeaders}")
                            .toString()
                    } ?: "response: null"
                )
                .toString()
        )
        // A separate, shorter error entry with just the status code and URL, alongside the
        // detailed message above.
        trackerHelper.trackError("[Partner] lifecycle onReceivedHttpError: ${errorResponse?.statusCode} ${request?.url}")
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
        // The base WebViewClient implementation cancels the load, so the page does not continue
        // past an SSL error. The failure is only logged here.
        super.onReceivedSslError(view, handler, error)
        trackerHelper.trackError("[Partner] onReceivedSslError ${error?.primaryError}")
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // Bundled assets and resources are served locally; null lets the WebView load the request
        // normally.
        return assetLoader.shouldInterceptRequest(request.url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // The WebView needs a synchronous Boolean, so the thread waits for the repository. True
        // means the WebView does not load the URL; false lets it proceed.
        return runBlocking(EmptyCoroutineContext) { handleUrlLoading(url) }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request becomes the text "null" through toString(), whereas the URL-string
        // variant maps a null URL to an empty string.
        return runBlocking(EmptyCoroutineContext) { handleRequestLoading(request) }
    }

    /**
     * Lets the partner's repository handle the URL before the visited history is updated.
     */
    private suspend fun trackVisitedHistory(url: String?, view: WebView?, isReload: Boolean) {
        // The parent history update runs only inside the block, so the repository decides
        // whether it happens.
        partnerUrlRepository.withResolvedUrl(url = url.orEmpty(), view = view) {
            // Runs on the class's own super-implementation, inside whatever scope the repository
            // chooses to invoke this block.
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    /**
     * Check if should override loading a page for the given URL string.
     */
    private suspend fun handleUrlLoading(url: String?) =
        partnerUrlRepository.shouldOverrideUrlLoading(url = url.orEmpty())

    /**
     * Check if should override loading a page for the given [WebResourceRequest] url.
     */
    private suspend fun handleRequestLoading(request: WebResourceRequest?) =
        partnerUrlRepository.shouldOverrideUrlLoading(url = request?.url.toString())

    /**
     * Logs a debug analytics event for the page lifecycle step. The event includes the partner
     * name and a processed form of the URL.
     */
    private fun trackPageEvent(
        event: String,
        url: String?
    ) {
        val message = url?.let {
            // indexOfFirst returns -1 when the URL contains no "?", and that value is passed to
            // masking unchanged.
            with(StringExt) { it.masking(it.indexOfFirst { char -> char.toString() == "?" }, 0) }
        }.orEmpty()

        // A null URL logs an empty string. A 150-character masked URL is cut to its first 100
        // characters, while one of exactly 100 characters is kept whole.
        analyticsHelper.logDebugEvent(
            PartnerStateDebugEvent(
                partner = partnerUrlRepository.partnerName,
                state = event,
                url = if (message.length > 100) message.slice(truncationRange) else message
            )
        )
    }

    private fun setUiState(state: PartnerClientUiState) {
        // Each call launches its own coroutine on a fresh scope, so the emit does not block the
        // WebView callback that requested it.
        CoroutineScope(DispatchersUtils.default).launch {
            uiStateFlow.emit(state)
        }
    }
}
