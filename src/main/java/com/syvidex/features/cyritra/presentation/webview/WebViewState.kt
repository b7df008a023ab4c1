/*
 * Base type extended by WebViewStateLoad and WebViewStateReload.
 */
package com.syvidex.features.cyritra.presentation.webview

internal abstract class WebViewState
