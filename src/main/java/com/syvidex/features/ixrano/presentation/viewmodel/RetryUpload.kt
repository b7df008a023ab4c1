package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import document.upload.error.DocumentMessageErrorState
import kotlinx.coroutines.flow.catch

/**
 * Retries an existing upload from its bundle and reports the failures on retryItems rather than
 * uploadItems.
 */
internal suspend fun ImagesFilesPreviewViewModel.retryUpload(
    uploadBundle: UploadBundle,
    fileItem: FileItem,
) {
    // The bundle's postMessageId is passed as fileName, so a retry reuses the message id instead
    // of the file's own name.
    multiUploadDocsUseCase
        .uploadFile(
            fileName = uploadBundle.postMessageId,
            file = uploadBundle.file,
            docType = uploadBundle.docType,
            isSensitiveFile = uploadBundle.isSensitiveFile,
        )
        .catch { throwable ->
            val errorState = DocumentMessageErrorState(
                docType = fileItem.uploadBundle.docType.type,
                resourceHelper = resourceHelper,
                errorType = "general_error",
                errorMessage = throwable.message.orEmpty(),
            )
            // The thrown message is carried into errorMessage; a null message becomes an empty
            // string.
            safeEmit(
                retryItems,
                fileItem to MultiUploadFailed(
                    documentType = errorState.documentType,
                    errorType = errorState.errorType,
                    errorMessage = errorState.errorMessage,
                    errorTitle = errorState.errorTitle,
                    errorDescription = errorState.errorDescription,
                    submitButtonText = errorState.submitState,
                    errorSubmitText = errorState.getErrorSubmitText(),
                    iconRes = errorState.iconRes,
                ),
            )
        }
        .collect(
            FileItemPairCollector(
                viewModel = this,
                retryFileItem = fileItem,
            ),
        )
}
