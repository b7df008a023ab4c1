package com.syvidex.features.ixrano.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Use this [MultiUploadFileItemUiState] when the upload item process is not loading
 */
@Parcelize
object LoadingHideUploadFileItemUiState : MultiUploadFileItemUiState(
    false
)
