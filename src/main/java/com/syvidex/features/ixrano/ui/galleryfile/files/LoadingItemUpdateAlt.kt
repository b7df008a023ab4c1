/*
 * Shows one list entry as loading by swapping in a copy of the item that carries the loading
 * state.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState

internal class LoadingItemUpdateAlt(
    private val fragment: ImagesFilesPreviewFragment,
    private val item: FileItem,
    private val loadingState: Lazy<MultiUploadFileItemUiState>
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The lazy state is read only when an index arrives; every other field of the item is
        // kept.
        fragment.viewModel.replaceItem(index, item.copy(uiState = loadingState.value))
    }
}
