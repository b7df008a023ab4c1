package com.syvidex.bibitid.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the fields under "id" and "data"; data is optional and may hold any JSON
 * value.
 */
data class PostMessage(
    @SerializedName("id")
    val id: String,
    @SerializedName("data")
    val data: Any? = null
)
