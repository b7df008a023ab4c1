package com.syvidex.features.cyritra.model

import com.syvidex.bibitid.model.WebViewError

/** The load-error descriptions that BibitWebViewClient reports to its view. */
fun isNetworkDisconnected(description: String): Boolean = WebViewError.isNoInternetError(description)

/** The client reports a certificate error under this description. */
fun isSslError(description: String): Boolean = description == "bibit::ERR_SSL"

fun isWebviewError(description: String): Boolean = WebViewError.inMappedWebViewError(description)
