package com.syvidex.datastore.network.model

import com.google.gson.i_2
import json.JsonField

/**
 * Every field but data has a default, so payloads lacking them still parse; data has none and must
 * be supplied.
 */
data class BaseResponse<T>(
    @JsonField("message")
    var message: String? = "",

    @JsonField("error")
    var error: String? = null,

    @JsonField("errors")
    var errors: i_2? = null,

    @JsonField("data")
    var data: T,

    @JsonField("type")
    var type: String? = null,

    @JsonField("version")
    var version: String? = null,
)
