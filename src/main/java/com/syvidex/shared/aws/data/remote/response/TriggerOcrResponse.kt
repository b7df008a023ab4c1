/*
 * Holds two Gson-mapped strings from a JSON reply: a file URL and a job id.
 */
package com.syvidex.shared.aws.data.remote.response

import com.google.gson.annotations.SerializedName as JsonField

data class TriggerOcrResponse(
    @field:JsonField("file_url") val fileUrl: String = "",
    @field:JsonField("job_id") val jobId: String = "",
)
