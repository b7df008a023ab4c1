/*
 * Gson model pairing an authId with a webViewUrl; both may be null.
 */
package model.response

import com.google.gson.annotations.SerializedName

data class JagoPocketResponse(
    @SerializedName("authId") val authId: String? = null,
    @SerializedName("webViewUrl") val webViewUrl: String? = null

)
