package com.syvidex.shared.partner.webclient

import android.webkit.WebView

/**
 * A partner's rules for its pages, which [PartnerWebViewClient] asks: which URLs leave the web
 * view, what happens on a visited URL and on an error.
 */
interface PartnerUrlRepository {
    /** The partner's name, for tracking. */
    val partnerName: String get() = ""

    /** The page's URL now, for tracking. */
    fun getCurrentUrl(): String = ""

    /** Runs [onResolved] (the history update) once the partner has handled [url]. */
    suspend fun withResolvedUrl(url: String, view: WebView?, onResolved: () -> Unit) = onResolved()

    /** True when the web view must not load [url]. */
    suspend fun shouldOverrideUrlLoading(url: String): Boolean

    fun onError(error: String)
}
