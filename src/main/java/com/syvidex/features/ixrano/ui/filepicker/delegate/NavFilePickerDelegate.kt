package com.syvidex.features.ixrano.ui.filepicker.delegate

/** Where an upload's ui state ([com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState]) is shown. */
interface NavFilePickerDelegate {
    fun showLoading(isLoading: Boolean)

    fun onUploadFailed(
        docType: String, type: String, message: String, title: String, description: String,
        submitState: Int, submitText: String, imageResource: Int?
    )

    fun onUploadSuccess(postMessageId: String, awsS3Type: String, fileName: String, awsFileUrl: String, awsSignedUrl: String)
}
