/*
 * Error body model; code has no SerializedName, so Gson reads it from JSON field code.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    var code: Int? = null,
    @SerializedName("message") var message: String? = "",
    @SerializedName("error") var error: String? = ""
)
