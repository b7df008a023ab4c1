/*
 * Shows one captured image as a card and turns taps on it into gallery callbacks.
 * setCurrentFileItem stores and binds the item, and the listeners set in init read it at tap time,
 * so a recycled holder acts on its latest item.
 */
package com.syvidex.features.ixrano.ui.camera

import com.syvidex.features.ixrano.BR
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.ui.galleryfile.files.FileItemViewHolder
import com.syvidex.features.ixrano.ui.galleryfile.files.GalleryFileCallbacks
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import app.ixrano.binding.UploadThumbnailCardBinding

class ImageCameraViewHolder(
    private val binding: UploadThumbnailCardBinding,
    callbacks: GalleryFileCallbacks?
) : FileItemViewHolder(binding.root, callbacks) {

    /**
     * Until setCurrentFileItem runs, currentFileItem is null and taps are ignored.
     */
    init {
        binding.thumbnailView.setDebouncedClickListener {
            currentFileItem?.let {
                callbacks?.onFileEdited(it)
            }
        }

        binding.statusIcon.setDebouncedClickListener {
            currentFileItem?.let {
                // Retry fires only for an item whose state holds an error.
                if (it.uiState.error != null) {
                    callbacks?.onFileRetried(it)
                }
            }
        }

        binding.cardView.setDebouncedClickListener {
            // Forwards the file and error details only when an error is present.
            currentFileItem?.let { fileItem ->
                fileItem.uiState.error?.let { imageErrorModel ->
                    callbacks?.uploadFile(
                        fileItem.fileName,
                        fileItem.uploadBundle.postMessageId,
                        fileItem.uploadBundle.docType,
                        imageErrorModel.title,
                        imageErrorModel.description,
                        imageErrorModel.submitState,
                        imageErrorModel.imageResource
                    )
                }
            }
        }
    }

    override fun setCurrentFileItem(fileItem: FileItem) {
        currentFileItem = fileItem
        with(binding) {
            setVariable(BR.fileItem, fileItem)
            // Applies the binding now rather than on the next frame, so a reused card never shows
            // the previous item.
            executePendingBindings()
        }
    }
}
