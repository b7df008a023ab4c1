/*
 * Gson-mapped liveness result with a nested quota; any field missing from the JSON stays null.
 */
package app.license

import com.google.gson.annotations.SerializedName as JsonField

data class LivenessResultResponse(
    @JsonField("is_live")
    val isLive: Boolean? = null,
    @JsonField("quota")
    val quota: QuotaResponse? = null,
    @JsonField("face_count")
    val faceCount: Int? = null,
)
