package com.syvidex.features.cyritra.presentation.webview

import com.syvidex.features.cyritra.model.WebViewReloadCause

/**
 * Requests a reload, carrying the cause.
 */
internal data class WebViewStateReload(
    val cause: WebViewReloadCause,
) : WebViewState()
