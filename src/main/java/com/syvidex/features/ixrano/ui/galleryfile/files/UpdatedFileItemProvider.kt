/*
 * Function that returns a copy of the given FileItem with its uiState replaced by the stored
 * state.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState

class UpdatedFileItemProvider(
    private val item: FileItem,
    private val state: MultiUploadFileItemUiState
) : Function0<Any> {
    override fun invoke(): FileItem = item.copy(uiState = state)
}
