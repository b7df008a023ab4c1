/*
 * Maps a nullable upload response to a non-null view model, taking the job id from the nested OCR
 * part.
 */
package com.syvidex.bibitid.model

import com.syvidex.bibitid.data.remote.response.AwsUploadImageResponse

data class AwsUploadImageModelView(
    val bucket: String,
    val key: String,
    val url: String,
    val jobId: String
) {
    companion object {
        /**
         * A null response or any missing field becomes an empty string.
         */
        fun fromResponse(response: AwsUploadImageResponse?): AwsUploadImageModelView {
            return AwsUploadImageModelView(
                bucket = response?.bucket ?: "",
                key = response?.key ?: "",
                url = response?.url ?: "",
                jobId = response?.ocr?.jobId ?: ""
            )
        }
    }
}
