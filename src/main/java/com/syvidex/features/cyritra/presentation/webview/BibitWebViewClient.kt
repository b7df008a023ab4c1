/*
 * A WebViewClient that passes a WebView's navigation, loading and error callbacks on to the screen
 * interface, an asset view model and analytics. Navigation requests from both
 * shouldOverrideUrlLoading overloads go through handleUrlLoading. It either lets the WebView load
 * the url or hands it to the screen for in-app navigation, external opening, mail handling or a
 * fallback url. Request errors and certificate errors both go through handleWebViewError, which
 * logs matching hosts to analytics and then notifies the screen. Resource interception is left to
 * the view model, and lifecycle steps go to the optional tracker until clearTracker drops it.
 */
package com.syvidex.features.cyritra.presentation.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import appinfo.DeviceInfo2
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.delegates.softReference
import com.syvidex.core.utils.extensions.BaseUrlExt
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import java.net.URISyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * bibitUrls is used in three ways: it must match a host exactly in error reporting, match a host
 * or parent domain in isOwnHost, and serve as regex text in handleUrlLoading.
 */
internal class BibitWebViewClient(
    private val webViewAssetsViewModel: WebViewAssetsViewModel,
    private val deviceId: String,
    private val uiUrl: String,
    private val bibitUrls: Array<String>,
    private val pathLinkAjaOrderVerifications: String,
    private val deviceInfo: DeviceInfo2,
    private val version: Int,
    private val firebaseAnalyticsUseCase: FirebaseAnalyticsUseCase,
    private var tracker: TrackerHelper?,
    view: BibitWebViewInterface,
) : WebViewClient() {

    // Set once the main UI url is requested, so the next loaded resource commits the page.
    private var mainUrlLoading: Boolean = false

    /**
     * The screen is read through a nullable delegated property, and every use goes through ?., so
     * a call is skipped whenever it yields null.
     */
    private val view: BibitWebViewInterface? by softReference(view)

    /**
     * Analytics needs an exact host match and a non-null description, and the launched coroutine
     * is not awaited. After that the screen is always told, with a null code as 0 and null texts
     * as empty, and onComplete runs last for local logging.
     */
    private fun handleWebViewError(
        errorCode: Int?,
        host: String?,
        failingUrl: String?,
        description: String?,
        onComplete: () -> Unit,
    ) {
        // Only errors of the app's own hosts are reported.
        if (host in bibitUrls && description != null) {
            CoroutineScope(DispatchersUtils.main).launch {
                firebaseAnalyticsUseCase.logWebViewError(
                    deviceId,
                    deviceInfo,
                    version,
                    errorCode,
                    failingUrl,
                    description
                )
            }
        }
        view?.onWebViewError(errorCode ?: 0, failingUrl.orEmpty(), description.orEmpty())
        onComplete()
    }

    fun clearTracker() {
        // Every tracker call is null-safe, so no further lifecycle messages are sent after this.
        tracker = null
    }

    private fun isOwnHost(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase() ?: return false
        val hostWithPort = if (uri.port != -1) "$host:${uri.port}" else host
        return bibitUrls.any {
            val own = it.lowercase()
            host == own || hostWithPort == own || host.endsWith(".$own")
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        this.view?.requestTitle(url)
        tracker?.trackMessage("[WebView] lifecycle doUpdateVisitedHistory")
    }

    /**
     * Returning true stops the WebView from loading the url itself, and returning false lets it
     * load.
     */
    private fun handleUrlLoading(url: String): Boolean {
        tracker?.trackMessage("[WebView] lifecycle loading url -> $url")
        view?.requestTitle(url)
        // A url that carries an own domain as user info (scheme://domain@...) is never loaded.
        if (bibitUrls
                .map { Regex("(?:http|https)://$it@.*") }
                .any { it.matches(url) }
        ) {
            return true
        }
        // Without back history the load is stopped and the url is swallowed.
        if (view?.canNavigateBack().orFalse()) {
            if (!url.startsWith("mailto:")) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    // A url matching pathLinkAjaOrderVerifications is opened externally and then
                    // continues to the bibitid check below.
                    if (!Regex(pathLinkAjaOrderVerifications).containsMatchIn(url)) {
                        // Foreign http(s) hosts go to the screen's navigateTo. Own hosts and
                        // debuggable localhost fall through and are loaded by the WebView.
                        if (!isOwnHost(url) && !with(BaseUrlExt) { url.isLocalhostAndDebuggable() }) {
                            view?.navigateTo(url)
                            return true
                        }
                    } else {
                        view?.openExternalLink(url)
                    }
                }
                // Any url not starting with bibitid, own http urls included, is left for the
                // WebView to load.
                if (!url.startsWith("bibitid")) {
                    return false
                }
                try {
                    // A bibitid url is parsed as an intent uri. If it has a browser_fallback_url
                    // extra, that url is loaded through the platform; otherwise the raw url is
                    // opened externally.
                    val fallbackUrl = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                    if (fallbackUrl != null) {
                        tracker?.trackMessage("[WebView] loading fallback url -> $fallbackUrl")
                        view?.loadUrlWithPlatform(fallbackUrl)
                    } else {
                        view?.openExternalLink(url)
                    }
                } catch (e: URISyntaxException) {
                    // A malformed intent uri is shown as an error message instead of escaping the
                    // callback.
                    view?.showErrorMessage(e.localizedMessage.orEmpty())
                }
            } else {
                view?.evaluateMailToScript(url)
            }
        } else {
            view?.stopLoading()
        }
        return true
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // The flag is checked before it is set, so the uiUrl request itself commits nothing and
        // the first resource after it triggers exactly one commit.
        if (mainUrlLoading) {
            this.view?.requestCommitAllPage()
            mainUrlLoading = false
        }
        if (url == uiUrl) {
            mainUrlLoading = true
        }
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        tracker?.trackMessage("[WebView] lifecycle onPageCommitVisible")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        this.view?.requestCommitAllPage()
        tracker?.trackMessage("[WebView] lifecycle onPageStarted")
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        // Failing audio and video resources are ignored.
        request?.url?.lastPathSegment?.let { lastPathSegment ->
            try {
                // "clip.mp4" gives ".mp4" and is skipped. A segment with no dot makes indexOf
                // return -1, so substring throws, the exception is logged and the error is still
                // reported.
                val extension = lastPathSegment.substring(lastPathSegment.indexOf("."))
                if (extension.contains("mp3") || extension.contains("mp4")) {
                    return
                }
            } catch (e: Exception) {
                Timber.e("[WebView] invalid last path segment -> ${e.message}")
            }
        }
        handleWebViewError(
            error?.errorCode,
            request?.url?.host.orEmpty(),
            request?.url.toString(),
            error?.description?.toString(),
        ) {
            Timber.e("[WebView] received error -> ${error?.errorCode} ${error?.description} ${request?.url}")
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?,
    ) {
        tracker?.trackMessage(
            "[WebView] lifecycle onReceivedHttpError"
                    + "\nurl: ${request?.url}"
                    + "\nstatus code: ${response?.statusCode}"
                    + "\nencoding: ${response?.encoding}"
                    + "\nmime: ${response?.mimeType}"
                    + "\ndata: ${response?.data}"
                    + "\nreason: ${response?.reasonPhrase}"
                    + "\nresponse headers: ${response?.responseHeaders}"
        )
        tracker?.trackError("[WebView] lifecycle onReceivedHttpError: ${response?.statusCode} ${request?.url}")

        // A failing main bundle of the UI is reloaded without cache.
        request?.url?.toString()?.let {
            if (Regex("$uiUrl.*/main\\..*\\.js").matches(it)) {
                this.view?.reloadNoCache()
            }
        }
        super.onReceivedHttpError(
            view,
            request,
            response,
        )
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // The base WebViewClient cancels the load on a certificate error, so the page does not
        // proceed.
        super.onReceivedSslError(view, handler, error)
        // This text only goes to the tracker; analytics gets the primary error as the code and the
        // fixed description below.
        val errorMessage = when (error?.primaryError) {
            0 /* SslError.SSL_NOTYETVALID */ -> "The certificate is not yet valid."
            1 /* SslError.SSL_EXPIRED */ -> "The certificate has expired."
            2 /* SslError.SSL_IDMISMATCH */ -> "The certificate Hostname mismatch."
            3 /* SslError.SSL_UNTRUSTED */ -> "The certificate authority is not trusted."
            4 /* SslError.SSL_DATE_INVALID */ -> "The certificate date is invalid."
            5 /* SslError.SSL_INVALID */ -> "The certificate is invalid."
            else -> "Unknown ssl error"
        }
        handleWebViewError(
            error?.primaryError,
            error?.url?.let(Uri::parse)?.host,
            error?.url,
            "bibit::ERR_SSL",
        ) {
            tracker?.trackError("[WebView] ssl error -> $errorMessage ${error?.url}")
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // lazy delays building the url string until the view model first reads it.
        val url by lazy { request?.url?.toString().orEmpty() }
        val canNavigateForward = this.view?.canNavigateForward().orFalse()
        val webViewActionsIsLoading = this.view?.isLoading().orFalse()

        // The default platform handling is passed to the view model together with a null-returning
        // alternative, and the view model decides which one answers.
        val callbackYo = { super.shouldInterceptRequest(view, request) }
        return webViewAssetsViewModel.shouldInterceptRequest(
            url,
            canNavigateForward,
            webViewActionsIsLoading,
            callbackYo,
        ) { null }
    }

    /**
     * Both overloads share handleUrlLoading, and a null url arrives there as the text "null".
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        handleUrlLoading(url.toString())

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        handleUrlLoading(request?.url.toString())
}
