/*
 * On each event, replaces the view model's item at the stored position with the lazily held item,
 * resolving it only then.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem

internal class ReplaceItemAtPositionA(
    private val fragment: ImagesFilesPreviewFragment,
    private val position: Int,
    private val fileItemState: Lazy<FileItem>
) : Function1<Number, Unit> {

    override fun invoke(event: Number) {
        val fileItem = fileItemState.value
        fragment.viewModel.replaceItem(position, fileItem)
    }
}
