package com.syvidex.features.ixrano.ui.filepicker.delegate

/** Where an upload's ui state ([com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState]) is shown. */
interface NavFilePickerDelegate {
    fun setLoading(isLoading: Boolean)

    fun showUploadError(
        docType: String, type: String, message: String, title: String, description: String,
        submitState: Int, submitText: String, imageResource: Int?
    )

    fun success(postMessageId: String, awsS3Type: String, fileName: String, awsFileUrl: String, awsSignedUrl: String)
}
