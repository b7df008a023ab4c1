/*
 * Holds the fields of a JSON error reply, which Gson maps from the key named in each annotation.
 */
package com.syvidex.datastore.network.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is nullable, and data and errors stay untyped JsonObject values.
 */
data class ErrorResponse(

    @JsonField("code")
    val code: Int? = null,

    @JsonField("data")
    val data: JsonObject? = null,

    @JsonField("error")
    val error: String? = "",

    @JsonField("errors")
    val errors: JsonObject? = null,

    @JsonField("message")
    val message: String? = "",

    @JsonField("type")
    val type: String? = ""
)
