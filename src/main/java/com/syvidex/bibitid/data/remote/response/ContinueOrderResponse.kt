/*
 * Gson model mapping JSON webview_url to a nullable webviewUrl string.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class ContinueOrderResponse(
    @SerializedName("webview_url") val webviewUrl: String? = null
)
