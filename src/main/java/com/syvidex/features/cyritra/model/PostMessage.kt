package com.syvidex.features.cyritra.model

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes the fields under "id", "data" and "error"; data and error are optional and
 * may hold any JSON value.
 */
data class PostMessage(
    @SerializedName("id")
    val id: String,
    @SerializedName("data")
    val data: Any? = null,
    @SerializedName("error")
    val error: Any? = null
)
