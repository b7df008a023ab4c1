/*
 * Supplies a callback removing a position from the view model's group items if the item's
 * extension is allowed, otherwise from its single items.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.core.utils.asEvent
import com.syvidex.features.ixrano.domain.model.FileItem

class RemoveItemCallbackProvider(
    private val fragment: ImagesFilesPreviewFragment,
    private val fileItem: FileItem
) : Function0<(Int) -> Unit> {

    override fun invoke(): (Int) -> Unit = { position ->
        fragment.viewModel.run {
            if (fileItem.isExtensionAllowed()) {
                removeGroupItem(position)
            } else {
                removeSingleItem(position)
            }

            // If both collections end up empty, an error event is sent.
            if (groupItems.value.isEmpty() && singleItems.value.isEmpty()) {
                errorEvents.k(Unit.asEvent())
            }
        }
    }
}
