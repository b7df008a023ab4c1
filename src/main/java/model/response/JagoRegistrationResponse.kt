/*
 * Gson model for a registration reply: status, webViewUrl and linkStatus strings, each null when
 * missing.
 */
package model.response

import com.google.gson.annotations.SerializedName

data class JagoRegistrationResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("webViewUrl") val webViewUrl: String? = null,
    @SerializedName("linkStatus") val linkStatus: String? = null
)
