package com.syvidex.datastore.network.model

import com.google.gson.i_2
import json.JsonField

/**
 * All fields are nullable with defaults, so any partial error body still builds an instance.
 */
data class ErrorResponse(

    @JsonField("code")
    val code: Int? = null,

    @JsonField("data")
    val data: i_2? = null,

    @JsonField("error")
    val error: String? = "",

    @JsonField("errors")
    val errors: i_2? = null,

    @JsonField("message")
    val message: String? = "",

    @JsonField("type")
    val type: String? = ""
)
