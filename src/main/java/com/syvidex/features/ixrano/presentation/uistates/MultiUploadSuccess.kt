/*
 * Successful-upload state that Gson can read and that is parcelled through @Parcelize. The
 * annotated fields take the JSON keys file_name, file_url and signed_url, and the other fields use
 * their property names.
 */
package com.syvidex.features.ixrano.presentation.uistates

import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName as JsonField

@Parcelize
data class MultiUploadSuccess(
    val postMessageId: String,
    val awsS3Type: String,
    @field:JsonField("file_name") private val fileName: String,
    @field:JsonField("file_url") val awsFileUrl: String,
    @field:JsonField("signed_url") val awsSignedUrl: String
) : MultiUploadDocsUiState() {

    /**
     * fileName is private, so this call and toString are its only outlets. Loading is cleared
     * before success is reported.
     */
    override fun dispatch(callback: NavFilePickerDelegate) {
        callback.setLoading(false)
        callback.success(
            postMessageId, awsS3Type, fileName, awsFileUrl, awsSignedUrl
        )
    }

    override fun toString(): String {
        return "MultiUploadSuccess(" +
                "postMessageId=$postMessageId" +
                ",awsS3Type=$awsS3Type" +
                ",fileName=$fileName" +
                ",awsFileUrl=$awsFileUrl" +
                ",awsSignedUrl=$awsSignedUrl" +
                ")"
    }
}
