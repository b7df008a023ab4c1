/*
 * Gson-mapped JSON reply holding file metadata and two URLs. The validUntil value stays an
 * unparsed string.
 */
package com.syvidex.shared.aws.data.remote.response

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson keeps these
 * defaults for any keys the JSON omits.
 */
data class PreSignedUploadUrlResponse(
    @field:JsonField("content_length")
    val contentLength: Int = 0,

    @field:JsonField("content_type")
    val contentType: String = "",

    @field:JsonField("file_name")
    val fileName: String = "",

    @field:JsonField("file_url")
    val fileUrl: String = "",

    @field:JsonField("signed_url")
    val signedUrl: String = "",

    @field:JsonField("valid_until")
    val validUntil: String = "",
)
