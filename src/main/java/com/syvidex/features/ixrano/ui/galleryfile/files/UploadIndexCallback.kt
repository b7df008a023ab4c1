/*
 * On each call, removes the group item at the captured index, sets the shared flag to 1, and adds
 * a copy of the item with source 1 to the adapter.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import kotlin.jvm.internal.Ref

internal class UploadIndexCallback(
    private val fragment: ImagesFilesPreviewFragment,
    private val index: Int,
    private val item: Lazy<FileItem>,
    private val flag: Ref.IntRef
) : (Int) -> Unit {
    /**
     * The incoming index is ignored; the index captured at construction is used.
     */
    override fun invoke(ignored: Int) {
        fragment.viewModel.removeGroupItem(index)
        val current = item.value
        // Because the flag is a shared Ref, the code that holds it sees this change.
        flag.element = 1
        val raw = current.copy(source = 1)
        // The adapter gets an add action that appends this same copy to the view model list.
        fragment.imageFilesAdapter.addItem(raw, FileItemAddAction(fragment, raw))
    }
}
