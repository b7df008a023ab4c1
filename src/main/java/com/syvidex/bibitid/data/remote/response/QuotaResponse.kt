/*
 * Nested quota counts, remain and usage, both nullable Ints when absent.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class QuotaResponse(
    @SerializedName("remain") val remain: Int? = null,
    @SerializedName("usage") val usage: Int? = null
)
