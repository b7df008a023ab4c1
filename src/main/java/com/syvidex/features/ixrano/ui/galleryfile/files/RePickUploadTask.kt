/*
 * Runnable that puts a re-picked file into the preview lists and then starts its upload. It
 * decides between the PDF and image adapters from two facts: whether the old entry resolved to a
 * PDF and whether the new file is an image. Each lazy delegate is computed once and then reused
 * across the checks. The view model call always runs last and receives the source value that the
 * branch left behind.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import java.io.File
import kotlin.jvm.internal.Ref

class RePickUploadTask(
    private val fileItem: FileItem,
    private val fragment: ImagesFilesPreviewFragment,
    private val position: Int,
    private val postMessageId: String,
    private val file: File,
    private val docsType: MultiUploadDocsType,
    private val oldFilePdfDelegate: Lazy<Pair<*, *>?>,
    private val isNewFileImageDelegate: Lazy<Boolean>,
    private val newFileItemDelegate: Lazy<FileItem>
) : Runnable {
    override fun run() {

        // Defaults to the old item's source. In the two removeItemAt branches the new source is
        // written only inside the adapter callback, so the upload sees it only if that callback
        // has already run.
        val source = Ref.IntRef().apply {
            element = fileItem.source
        }

        // Replaces the file in its list, moving it between the PDF and image lists when its type changed
        when {
            // Old entry was a PDF and the new file is an image: it leaves the PDF list and is
            // appended to the image list.
            oldFilePdfDelegate.value != null && isNewFileImageDelegate.value -> {
                fragment.pdfFilesAdapter.removeItemAt(position) {
                    fragment.imageFilesAdapter.addItem(newFileItemDelegate.value)
                    source.element = newFileItemDelegate.value.source
                }
            }

            // A PDF replaced by a non-image stays in the PDF list at the same position.
            oldFilePdfDelegate.value != null && isNewFileImageDelegate.value.not() -> {
                fragment.pdfFilesAdapter.swapItem(newFileItemDelegate.value, position) {
                    fragment.onFileItemReplaced(position, newFileItemDelegate.value)
                }
                source.element = newFileItemDelegate.value.source
            }

            // The old entry did not resolve to a PDF, so position is used as an index into the
            // image list.
            isNewFileImageDelegate.value -> {
                fragment.imageFilesAdapter.swapItem(newFileItemDelegate.value, position) {
                    fragment.onFileItemReplaced(position, newFileItemDelegate.value)
                }
                source.element = newFileItemDelegate.value.source
            }

            else -> {
                fragment.imageFilesAdapter.removeItemAt(position) {
                    fragment.pdfFilesAdapter.addItem(newFileItemDelegate.value)
                    source.element = newFileItemDelegate.value.source
                }
            }
        }

        fragment.viewModel.rePickAndUploadFile(
            file = file,
            postMessageId = postMessageId,
            docsType = docsType,
            isImageFile = fragment.imageExtensionUseCase.isValidFileExtension(file),
            source = source.element
        )
    }
}
