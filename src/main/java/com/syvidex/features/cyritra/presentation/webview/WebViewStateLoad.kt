/*
 * WebView state holding one url; data class equality compares it.
 */
package com.syvidex.features.cyritra.presentation.webview

internal data class WebViewStateLoad(
    val url: String,
) : WebViewState()
