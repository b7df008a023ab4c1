package com.syvidex.features.liveness.api.data

import com.google.gson.annotations.SerializedName as JsonField

/** The id the liveness SDK gave a capture, sent to ask the back end for its result. */
data class LivenessIdRequest(
    @JsonField("liveness_id")
    val livenessId: String,
)
