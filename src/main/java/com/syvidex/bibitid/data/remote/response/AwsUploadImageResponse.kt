/*
 * Gson reply for an uploaded image: the stored object's bucket, key and url plus an optional Ocr
 * result, each null when absent.
 */
package com.syvidex.bibitid.data.remote.response

import app.shared.core.module.data.model.ocr.Ocr
import com.google.gson.annotations.SerializedName

data class AwsUploadImageResponse(
        @field:SerializedName("bucket")
        val bucket: String? = null,
        @field:SerializedName("key")
        val key: String? = null,
        @field:SerializedName("url")
        val url: String? = null,
        @field:SerializedName("ocr")
        val ocr: Ocr? = null
)
