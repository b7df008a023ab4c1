/*
 * Builds the success state for an uploaded item from the post message id and the S3 type, file
 * URL, signed URL and file name.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess

internal class SuccessNewUiStateAlt(
    private val postMessageId: String,
    private val awsS3Type: String,
    private val awsFileUrl: String,
    private val awsSignedUrl: String,
    private val awsFileName: String
) : () -> SuccessUploadFileItemUiState {
    override fun invoke(): SuccessUploadFileItemUiState {
        // Fields are positional, so this order must match MultiUploadSuccess's constructor.
        return SuccessUploadFileItemUiState(
            MultiUploadSuccess(
                postMessageId,
                awsS3Type,
                awsFileUrl,
                awsSignedUrl,
                awsFileName
            )
        )
    }
}
