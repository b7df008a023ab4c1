package com.syvidex.features.liveness.api.model

import app.license.LivenessResultResponse
import app.license.QuotaResponse

/** A capture's result as the back end judged it; quota only for institution accounts. */
data class LivenessResultData(
    val success: Boolean,
    val faceCount: Int,
    val quota: QuotaResponse? = null,
)

fun LivenessResultResponse?.mapToExternal() =
    LivenessResultData(this?.isLive == true, this?.faceCount ?: 0, this?.quota)
