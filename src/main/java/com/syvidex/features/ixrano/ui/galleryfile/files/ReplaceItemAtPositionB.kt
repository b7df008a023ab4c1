/*
 * Behaves exactly like ReplaceItemAtPositionA: on each event the lazily held item replaces the
 * view model's item at the stored position.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem

internal class ReplaceItemAtPositionB(
    private val fragment: ImagesFilesPreviewFragment,
    private val position: Int,
    private val fileItemState: Lazy<FileItem>
) : Function1<Number, Unit> {

    override fun invoke(event: Number) {
        val fileItem = fileItemState.value
        fragment.viewModel.replaceItem(position, fileItem)
    }
}
