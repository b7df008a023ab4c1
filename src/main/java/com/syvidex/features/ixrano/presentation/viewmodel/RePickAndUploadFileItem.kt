/*
 * Builds a FileItem for one re-picked file in the hidden-loading UI state, with the given message
 * id, doc type and sensitivity, and stores the caller's idx as its source.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import java.io.File

internal fun rePickAndUploadFileItem(
    file: File,
    postMessageId: String,
    docType: MultiUploadDocsType,
    isSensitive: Boolean,
    idx: Int,
) = FileItem(
    fileName = file.name,
    uploadBundle = UploadBundle(
        postMessageId = postMessageId,
        file = file,
        docType = docType,
        isSensitiveFile = isSensitive,
    ),
    uiState = LoadingHideUploadFileItemUiState,
    source = idx,
)
