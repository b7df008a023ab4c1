/*
 * Picks the loading state object for an item from one flag and returns it as Any.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState

internal class LoadingNewUiState(
    private val isLoading: Boolean
) : () -> Any {
    override fun invoke(): Any {
        // true gives the show state and false gives the hide state.
        return if (isLoading) LoadingShowUploadFileItemUiState else LoadingHideUploadFileItemUiState
    }
}
