/*
 * Re-runs the upload for an existing item using the file, message id, doc type and sensitivity
 * stored in its UploadBundle, and feeds the results to FileItemPairCollector. If the upload flow
 * fails, the item is paired with a general-error MultiUploadFailed and emitted to retryItems
 * rather than uploadItems.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import document.upload.error.DocumentMessageErrorState
import kotlinx.coroutines.flow.catch

internal suspend fun ImagesFilesPreviewViewModel.retryUpload(
    uploadBundle: UploadBundle,
    fileItem: FileItem,
) {
    // As with any Flow catch, only failures from the upload flow reach the handler; exceptions
    // from the collector do not.
    multiUploadDocsUseCase
        .uploadFile(
            postMessageId = uploadBundle.postMessageId,
            file = uploadBundle.file,
            docType = uploadBundle.docType,
            isSensitiveFile = uploadBundle.isSensitiveFile,
        )
        .catch { throwable ->
            val errorState = DocumentMessageErrorState(
                documentType = fileItem.uploadBundle.docType.type,
                rh = resourceHelper,
                type = "general_error",
                message = throwable.message.orEmpty(),
            )
            // The message is the throwable's message, or an empty string when it has none; the
            // error's doc type is read from fileItem, while the upload itself used uploadBundle.
            safeEmit(
                retryItems,
                fileItem to MultiUploadFailed(
                    docType = errorState.docType,
                    type = errorState.errorType,
                    message = errorState.errorMessage,
                    title = errorState.errorTitle,
                    description = errorState.errorDescription,
                    submitState = errorState.errorSubmitState,
                    submitText = errorState.getErrorSubmitText(),
                    imageResource = errorState.getIconRes(),
                ),
            )
        }
        .collect(
            FileItemPairCollector(this, fileItem),
        )
}
