/*
 * Opens the multi-document error sheet. sendToWeb builds its model from the picked doc type and
 * the first failed file, then emits the deep link on chooserEvents. The two helpers gather failed
 * items from the group and single lists, and successful items from the two success lists.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import document.upload.error.DocumentBaseErrorState

internal suspend fun ImagesFilesPreviewViewModel.sendToWeb(
    failedFiles: Lazy<HashSet<FileItem>>,
) {
    val docType = pickedFile.value?.type.orEmpty()
    val errorState = DocumentBaseErrorState(documentType = docType, rh = resourceHelper)
    // A HashSet has no fixed order, so which failed file supplies the message id and mime types is
    // not fixed; with no failed file both fall back to empty.
    val failedFile = failedFiles.value.firstOrNull()
    val params = ErrorMultiDocsModelView(
        docType = errorState.docType,
        errorTitle = errorState.errorTitle,
        errorDescription = errorState.errorDescription,
        originScreenView = SOURCE_UPLOAD_MULTIDOCS,
        postMessageId = failedFile?.uploadBundle?.postMessageId.orEmpty(),
        navId = errorState.navId,
        actionId = errorState.actionId,
        mimeTypes = failedFile?.uploadBundle?.docType?.fileExtensions ?: listOf(),
        submitState = errorState.errorSubmitState,
        imageResource = errorState.getIconRes(),
    )

    safeEmit(
        chooserEvents,
        ErrorMultiDocsBottomSheetDeepLink(
            resourceHelper = resourceHelper,
            modelView = params,
        ),
    )
}

internal fun ImagesFilesPreviewViewModel.failedUploadItems(): HashSet<FileItem> {
    // Collecting into a HashSet drops items that appear in both lists and compare equal, so the
    // size can be less than the two filtered counts added together.
    val fileItems = HashSet<FileItem>()
    fileItems.addAll(
        groupItems.value.filter { it.uiState is ErrorUploadFileItemUiState },
    )
    fileItems.addAll(
        singleItems.value.filter { it.uiState is ErrorUploadFileItemUiState },
    )

    return fileItems
}

internal fun ImagesFilesPreviewViewModel.successUploadItems(): HashSet<FileItem> {
    val fileItems = HashSet<FileItem>()
    // Either success list may be null and is then skipped.
    singleSuccessItems.value?.let { fileItems.addAll(it) }
    groupSuccessItems.value?.let { fileItems.addAll(it) }

    return fileItems
}

/**
 * Passed as originScreenView in the error sheet model built by sendToWeb.
 */
internal const val SOURCE_UPLOAD_MULTIDOCS = "business_upload_preview"
