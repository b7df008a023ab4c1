/*
 * Handles an event by removing the item at the position from the single items and re-adding a
 * copy, with source reset to 0, to the PDF adapter and the group items.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import kotlin.jvm.internal.Ref

class RemoveAndReaddItemCallback(
    private val fragment: ImagesFilesPreviewFragment,
    private val position: Int,
    private val fileItemState: Lazy<FileItem>,
    private val removedIndex: Ref.IntRef
) : Function1<Number, Unit> {

    override fun invoke(event: Number) {
        fragment.viewModel.removeSingleItem(position)

        val fileItem = fileItemState.value
        // Writes through the shared Ref so its other holders see index 0.
        removedIndex.element = 0

        val resetItem = fileItem.copy(source = 0)
        fragment.pdfFilesAdapter.addItem(resetItem) {
            fragment.viewModel.run {
                val updatedItems = groupItems.value.toMutableList().apply {
                    add(resetItem)
                }
                groupItems.safeEmit(updatedItems)
                publishGroupItems(updatedItems)
            }
        }
    }
}
