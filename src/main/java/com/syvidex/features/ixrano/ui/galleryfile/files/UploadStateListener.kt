/*
 * Upload callback that turns failure, loading and success events into per-item UI states. It
 * pushes each state into the preview fragment through ImagesFilesPreviewFragment.updateFileItem.
 * On failure and success, the follow-up lambda also reports the new state to
 * fragment.onUploadStateUpdated. Loading events pass an empty follow-up, so they only update the
 * item.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import fileupload.FileUploadCallback

class UploadStateListener(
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
        // The lazy is forced on the next line, so the follow-up lambda gets the same error state
        // instance that updateFileItem received.
        val lazyItem = lazy {
            ErrorUploadFileItemUiState(
                docType, errorType, message, title, description, errorCode, submitText, imgRes)
        }

        val uiStateResult = lazyItem.value
        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiStateResult) {
            fragment.onUploadStateUpdated(fileItem, lazyItem.value)
        }
    }

    override fun onLoading(fileItem: FileItem, isLoading: Boolean) {
        // true maps to the show object and false to the hide object, with no other states possible
        // here.
        val uiState: MultiUploadFileItemUiState = if (isLoading) {
            LoadingShowUploadFileItemUiState
        } else {
            LoadingHideUploadFileItemUiState
        }
        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiState) { }
    }

    override fun onSuccess(
        fileItem: FileItem,
        postMessageId: String,
        awsS3Type: String,
        fileName: String,
        awsFileUrl: String,
        awsSignedUrl: String
    ) {
        // Forced right after creation, so the success state passed to updateFileItem and to
        // onUploadStateUpdated is one instance.
        val lazyItem = lazy {
            SuccessUploadFileItemUiState(
                postMessageId, awsS3Type, fileName, awsFileUrl, awsSignedUrl)
        }

        val uiState = lazyItem.value

        ImagesFilesPreviewFragment.updateFileItem(fragment, fileItem, uiState) {
            fragment.onUploadStateUpdated(fileItem, lazyItem.value)
        }
    }


}
