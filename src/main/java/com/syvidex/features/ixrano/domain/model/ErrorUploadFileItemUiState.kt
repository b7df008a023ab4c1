package com.syvidex.features.ixrano.domain.model

import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import kotlinx.parcelize.Parcelize

/**
 * Use this [MultiUploadFileItemUiState] when the upload item failed
 * @param multiUploadFailed an UiState that represent an error has happened
 */
@Parcelize
data class ErrorUploadFileItemUiState(
    val multiUploadFailed: MultiUploadFailed
) : MultiUploadFileItemUiState(
    false, multiUploadFailed
)
