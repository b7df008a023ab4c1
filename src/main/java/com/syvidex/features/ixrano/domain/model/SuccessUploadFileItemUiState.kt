/*
 * Finished upload-item state: not loading, with the success result stored as data and error left
 * null.
 */
package com.syvidex.features.ixrano.domain.model

import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuccessUploadFileItemUiState(
    val multiUploadSuccess: MultiUploadSuccess
) : MultiUploadFileItemUiState(
    false, data = multiUploadSuccess
)
