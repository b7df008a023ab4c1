/*
 * Liveness check result: a nullable isLive flag plus a nested QuotaResponse parsed from quota.
 */
package com.syvidex.bibitid.data.remote.response

import com.google.gson.annotations.SerializedName

data class LivenessResultResponse(
    @SerializedName("is_live") val isLive: Boolean? = null,
    @SerializedName("quota") val quota: QuotaResponse? = null
)
