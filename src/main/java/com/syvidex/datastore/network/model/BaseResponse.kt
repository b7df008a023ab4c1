/*
 * Describes a JSON reply envelope that Gson fills by key, wrapping a typed payload with status
 * text.
 */
package com.syvidex.datastore.network.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName as JsonField

/**
 * T sets the type of the data payload, while errors stays raw JSON.
 */
data class BaseResponse<T>(
    @JsonField("message")
    var message: String? = "",

    @JsonField("error")
    var error: String? = null,

    @JsonField("errors")
    var errors: JsonObject? = null,

    @JsonField("data")
    var data: T,

    @JsonField("type")
    var type: String? = null,

    @JsonField("version")
    var version: String? = null,
)
