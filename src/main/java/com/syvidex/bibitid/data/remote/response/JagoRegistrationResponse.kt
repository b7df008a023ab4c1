/*
 * Registration result model; webViewUrl and linkStatus use camelCase JSON names, unlike the
 * snake_case fields in sibling models.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class JagoRegistrationResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("webViewUrl") val webViewUrl: String? = null,
    @SerializedName("linkStatus") val linkStatus: String? = null,
)
