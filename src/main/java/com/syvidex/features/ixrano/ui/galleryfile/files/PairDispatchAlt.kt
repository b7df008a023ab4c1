/*
 * Takes an item paired with its upload UI state and dispatches the state to a listener for that
 * item.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState

internal class PairDispatchAlt(
    private val fragment: ImagesFilesPreviewFragment
) : (Pair<FileItem, MultiUploadDocsUiState>) -> Unit {
    override fun invoke(pair: Pair<FileItem, MultiUploadDocsUiState>) {
        val item = pair.first
        val uiState = pair.second
        // A new UploadStateListenerAlt is made for each pair, so each dispatch stays tied to its
        // own item.
        uiState.dispatch(UploadStateListenerAlt(item, fragment))
    }
}
