/*
 * Uploads one re-picked file and hands each emitted value to FileItemStatePairCollector. If the
 * upload flow fails, it instead emits the item paired with a general-error MultiUploadFailed to
 * uploadItems. The item comes as a Lazy, so building it waits until its value is read.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import document.upload.error.DocumentMessageErrorState
import java.io.File
import kotlinx.coroutines.flow.catch

internal suspend fun ImagesFilesPreviewViewModel.rePickAndUploadFile(
    fileName: String,
    file: File,
    docType: MultiUploadDocsType,
    isSensitive: Boolean,
    fileItem: Lazy<FileItem>,
) {
    // catch only handles exceptions from the upload flow itself; an exception thrown while the
    // collector handles a value is not caught here.
    multiUploadDocsUseCase
        .uploadFile(
            postMessageId = fileName,
            file = file,
            docType = docType,
            isSensitiveFile = isSensitive,
        )
        .catch {
            // The error state is built on first read, inside the emission below, and unlike
            // retryUpload it carries no message from the throwable.
            val errorState by lazy {
                DocumentMessageErrorState(
                    documentType = docType.type,
                    rh = resourceHelper,
                    type = "general_error",
                )
            }
            safeEmit(
                uploadItems,
                fileItem.value to MultiUploadFailed(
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
            FileItemStatePairCollector(this, fileItem),
        )
}
