/*
 * Binds a failed upload item to its row. A tap on the image either deletes the item or selects it
 * again, depending on the error's submit state.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import app.ixrano.binding.UploadItemBinding
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener

class FileItemFailedViewHolder(
    val binding: UploadItemBinding,
    callback: GalleryFileCallbacks?,
) : FileItemViewHolder(binding.root, callback) {

    init {
        binding.imageView.setDebouncedClickListener {
            // A tap before the first bind does nothing, because no item is stored yet.
            currentFileItem?.let {
                // Submit state 2 means the failed item is deleted instead of picked again
                if (it.uiState.error?.submitState == 2) {
                    callback?.onFileDeleted(it)
                } else {
                    callback?.onFileSelected(it)
                }
            }
        }
    }

    override fun setCurrentFileItem(fileItem: FileItem) {
        // The item is stored before binding so the click handler always acts on the row's current
        // item.
        currentFileItem = fileItem
        with(binding) {
            setVariable(2, fileItem)
            // Pending bindings are applied now rather than on the next frame, so a recycled row
            // does not briefly show its previous item.
            executePendingBindings()
        }
    }
}
