/*
 * Gson model pairing a nullable key string with its nullable type label.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class LicenseKeyResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("key") val key: String? = null
)
