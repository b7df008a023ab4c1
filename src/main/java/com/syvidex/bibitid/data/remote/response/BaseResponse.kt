/*
 * Generic Gson wrapper holding a nullable payload T plus optional message and error text.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class BaseResponse<T : Any?>(
    @SerializedName("message") var message: String? = "",
    @SerializedName("error") var error: String? = null,
    @SerializedName("data") var data: T?
)
