/*
 * WebView state holding a ModelUtils cause; equality compares only that cause.
 */
package com.syvidex.features.cyritra.presentation.webview

import com.syvidex.features.cyritra.model.ModelUtils

internal data class WebViewStateReload(
    val cause: ModelUtils,
) : WebViewState()
