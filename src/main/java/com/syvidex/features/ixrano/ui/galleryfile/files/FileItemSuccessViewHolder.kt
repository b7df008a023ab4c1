/*
 * Shows a finished upload with the same progress layout and sends thumbnail taps to the edit
 * callback for the bound item.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import app.ixrano.binding.UploadProgressItemBinding
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener

class FileItemSuccessViewHolder(
    val binding: UploadProgressItemBinding,
    callback: GalleryFileCallbacks?,
) : FileItemViewHolder(binding.root, callback) {

    init {
        binding.thumbnailView.setDebouncedClickListener {
            currentFileItem?.let {
                callback?.onFileEdited(it)
            }
        }
    }

    override fun setCurrentFileItem(fileItem: FileItem) {
        // Stored first so the thumbnail click acts on this item after the row is recycled.
        currentFileItem = fileItem
        with(binding) {
            setVariable(2, fileItem)
            // Applies the binding immediately, so the row shows this item at once.
            executePendingBindings()
        }
    }
}
