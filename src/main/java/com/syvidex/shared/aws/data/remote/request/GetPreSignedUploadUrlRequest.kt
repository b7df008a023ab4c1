/*
 * Request body for a pre-signed upload URL. Gson writes each property under the snake_case key
 * given in its annotation.
 */
package com.syvidex.shared.aws.data.remote.request

import com.google.gson.annotations.SerializedName as JsonField

data class GetPreSignedUploadUrlRequest(
    @field:JsonField("content_length")
    val contentLength: Int = 0,
    @field:JsonField("name")
    val name:          String = "",
    @field:JsonField("type")
    val type:          String = "",
)
