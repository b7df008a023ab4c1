/*
 * Upload callback that maps failure, loading and success events into per-item UI states. Each
 * state is applied through ImagesFilesPreviewFragment.updateFileItem. Unlike UploadStateListener,
 * every event, loading included, also reports its state to fragment.onUploadStateUpdated in the
 * follow-up lambda.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import fileupload.FileUploadCallback

class UploadStateListenerAlt(
    item: FileItem,
    private val fragment: ImagesFilesPreviewFragment
) : FileUploadCallback(item) {

    override fun onFailed(
        fileItem: FileItem,
        docType: String,
        errorType: String,
        message: String,
        title: String,
        description: String,
        errorCode: Int,
        submitText: String,
        imgRes: Int?
    ) {
        // Reading value before the call means the follow-up lambda reuses this one error state
        // rather than building a second one.
        val lazyUiState = lazy {
            ErrorUploadFileItemUiState(
                docType, errorType, message, title, description, errorCode, submitText, imgRes
            )
        }

        val uiState = lazyUiState.value

        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiState) {
            fragment.onUploadStateUpdated(fileItem, lazyUiState.value)
        }
    }

    override fun onLoading(fileItem: FileItem, isLoading: Boolean) {
        // Loading changes reach onUploadStateUpdated too, with the same show or hide object that
        // updateFileItem was given.
        val lazyUiState = lazy<MultiUploadFileItemUiState> {
            if (isLoading) LoadingShowUploadFileItemUiState else LoadingHideUploadFileItemUiState
        }
        val uiState = lazyUiState.value

        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiState) {
            fragment.onUploadStateUpdated(fileItem, lazyUiState.value)
        }
    }

    override fun onSuccess(
        fileItem: FileItem,
        postMessageId: String,
        awsS3Type: String,
        fileName: String,
        awsFileUrl: String,
        awsSignedUrl: String
    ) {
        // Carries the message id, S3 type, file name and both URLs from the upload result into the
        // item's state.
        val lazyUiState = lazy {
            SuccessUploadFileItemUiState(postMessageId, awsS3Type, fileName, awsFileUrl, awsSignedUrl)
        }

        val uiState = lazyUiState.value

        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiState) {
            fragment.onUploadStateUpdated(fileItem, lazyUiState.value)
        }
    }
}
