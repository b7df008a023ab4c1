/*
 * Gson-mapped response carrying a webview_url value, null when absent.
 */
package model.response

import com.google.gson.annotations.SerializedName

data class ContinueOrderResponse(
    @SerializedName("webview_url")  val webviewUrl: String? = null

)
