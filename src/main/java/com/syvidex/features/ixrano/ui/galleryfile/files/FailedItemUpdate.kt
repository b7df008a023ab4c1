/*
 * Marks one list entry as failed by swapping in a copy of the item that carries the failed upload
 * state.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem

internal class FailedItemUpdate(
    private val fragment: ImagesFilesPreviewFragment,
    private val item: FileItem,
    private val failedState: Lazy<ErrorUploadFileItemUiState>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The lazy state is read only when an index arrives; every other field of the item is
        // kept.
        fragment.viewModel.replaceItem(index, item.copy(uiState = failedState.value))
    }
}
