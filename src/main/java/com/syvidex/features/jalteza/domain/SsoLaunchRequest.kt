package com.syvidex.features.jalteza.domain

import android.content.Context

/** A sign-in started by the page: the web view's user agent and where to find the screen's context. */
class SsoLaunchRequest(
    val webViewUserAgent: String,
    val getContext: () -> Context?,
    val eventNameFail: String = "failed_google_sso_event",
) {
    fun contextProvider(): Context? = getContext()
}
