/*
 * Binds one FileItem to an upload card and sends taps to the gallery callbacks. The base class
 * holds currentFileItem, which setCurrentFileItem stores and pushes into the data binding. The
 * click listeners set up in init read that field at tap time. A thumbnail tap reports the item as
 * edited, and a card tap resubmits it only when its UI state carries an error.
 */
package com.syvidex.features.ixrano.ui.galleryfile.gallery

import app.ixrano.binding.UploadCardBinding
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.ui.galleryfile.files.FileItemViewHolder
import com.syvidex.features.ixrano.ui.galleryfile.files.GalleryFileCallbacks
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener

class ImageGalleryViewHolder(
  private val binding: UploadCardBinding,
  private val callbacks: GalleryFileCallbacks?
) : FileItemViewHolder(binding.root, callbacks) {

  companion object {
    const val INITIAL_INDEX = 0
  }

  init {
    with(binding) {
      thumbnailView.setDebouncedClickListener {
        val fileItem = currentFileItem
        if (fileItem != null) {
          callbacks?.onFileEdited(fileItem)
        }
      }

      cardView.setDebouncedClickListener {
        val fileItem = currentFileItem
        val failed = fileItem?.uiState?.error
        // Taps before any item is bound, or on a card whose state has no error, do nothing, so the
        // retry path only reuses data from a failed upload.
        if (fileItem != null && failed != null) {
          callbacks?.uploadFile(
            fileItem.fileName,
            fileItem.uploadBundle.postMessageId,
            fileItem.uploadBundle.docType,
            failed.title,
            failed.description,
            failed.submitState,
            failed.imageResource,
          )
        }
      }
    }
  }

  override fun setCurrentFileItem(fileItem: FileItem) {
    currentFileItem = fileItem
    // data-binding variable id of the file item
    binding.setVariable(2, fileItem)
    // Applies the binding at once so a recycled card shows this item straight away instead of
    // after the next frame.
    binding.executePendingBindings()
  }

}
