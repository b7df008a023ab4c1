package com.syvidex.features.cyritra.model

import com.google.gson.annotations.SerializedName

/**
 * What the timeout sheet shows of a page that did not load: the HTTP-like code (408 for the load
 * timer), its description and the page's url; handed to the sheet as JSON.
 */
data class WebviewTimeoutArgs(
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("url")
    val url: String?
)
