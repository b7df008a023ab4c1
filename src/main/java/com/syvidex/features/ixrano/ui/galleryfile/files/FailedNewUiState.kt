/*
 * Builds the error state for a failed upload item from the failure details it holds.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed

/**
 * Each call builds a new ErrorUploadFileItemUiState wrapping a MultiUploadFailed made from these
 * fields.
 */
internal class FailedNewUiState(
    private val docType: String,
    private val type: String,
    private val message: String,
    private val title: String,
    private val description: String,
    private val submitState: Int,
    private val submitText: String,
    private val imageResource: Int?
) : () -> ErrorUploadFileItemUiState {
    override fun invoke(): ErrorUploadFileItemUiState {
        // Arguments are positional, so this order must match MultiUploadFailed's constructor;
        // imageResource may be null and is passed on as it is.
        return ErrorUploadFileItemUiState(
            MultiUploadFailed(
                docType,
                type,
                message,
                title,
                description,
                submitState,
                submitText,
                imageResource
            )
        )
    }
}
