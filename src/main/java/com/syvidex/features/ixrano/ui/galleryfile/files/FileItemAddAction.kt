/*
 * Appends one item to the view model's single-item list and sends the new list out.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem

internal class FileItemAddAction(
    private val fragment: ImagesFilesPreviewFragment,
    private val item: FileItem
) : () -> Unit {
    override fun invoke() {
        val vm = fragment.viewModel
        // A mutable copy is taken, so the list held in singleItems is not changed in place.
        val items = vm.singleItems.value.toMutableList()
        items.add(item)
        vm.safeEmit(vm.singleItems, items)
        // The same new list goes to publishSingleItems after it is emitted.
        vm.publishSingleItems(items)
    }
}
