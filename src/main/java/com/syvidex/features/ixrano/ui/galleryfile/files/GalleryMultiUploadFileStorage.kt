/*
 * Implements MultiUploadFileStorage for the gallery preview screen and turns picker results into
 * changes on ImagesFilesPreviewFragment. uploadFile looks up the existing item whose name matches
 * the request's file name and, on a match, runs a RePickUploadTask on the UI thread to swap in the
 * new file. deleteFile and updateFileInfo only emit a message or dialog event on the fragment's
 * upload view model. getFileFromContentUri delegates to FileUtils, which reports success to the
 * fragment and errors to the activity.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.net.Uri
import com.syvidex.features.ixrano.activityresult.MultiUploadFileStorage
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.route.base.NavActivity
import com.syvidex.shared.image.utils.FileUtils
import uievent.FilePickerLaunchEvent
import uievent.ShowDialogEvent
import uievent.ShowMessageEvent
import java.io.File

class GalleryMultiUploadFileStorage(
    private val request: FilePickerLaunchEvent,
    private val activity: NavActivity,
    private val fragment: ImagesFilesPreviewFragment,
) : MultiUploadFileStorage {

    override fun uploadFile(
        postMessageId: String,
        file: File,
        docsType: MultiUploadDocsType
    ) {
        // Without a file name in the launch request, no item can be matched, so the picked file is
        // ignored.
        val filename = request.fileName ?: return
        val oldFilePdf = lazy { fragment.oldFilePdf(filename) }
        // The image lookup is lazy, so it only runs when no PDF matches.
        val oldFileImage = lazy { fragment.oldFileImage(filename) }
        // This value and newFileItem are handed to the task unevaluated, so they are computed only
        // if the task reads them.
        val isNewFileImage = lazy { fragment.isNewFileImage(file) }
        // The replaced item is looked up among the PDFs first, then among the images.
        (oldFilePdf.value ?: oldFileImage.value)?.let { (changedIndex, fileItem) ->
            val newFileItem = lazy { fileItem.newFileItem(file) }
            // runOnUiThread runs the task at once when already on the UI thread and otherwise
            // posts it there, because the task changes the fragment.
            activity.runOnUiThread(
                RePickUploadTask(
                    fileItem, fragment, changedIndex, postMessageId, file, docsType,
                    oldFilePdf, isNewFileImage, newFileItem
                )
            )
        }
    }

    override fun deleteFile(message: String) {
        val viewModel = fragment.uploadViewModel()
        // Nothing is deleted here; the message is only shown through the view model's uiEvent
        // stream.
        viewModel.safeEmit(viewModel.uiEvent, ShowMessageEvent(message))
    }

    override fun getFileFromContentUri(uri: Uri): File? {
        return FileUtils.getFileFromContentUri(
            activity, uri,
            fileFromContentUriOnSuccess = { fragment.fileFromContentUriOnSuccess(it) },
            fileFromContentUriOnError = { activity.fileFromContentUriOnError(it) },
        )
    }

    /**
     * Shows the document type, title and description in a dialog event instead of changing any
     * stored file.
     */
    override fun updateFileInfo(docType: String, title: String, description: String) {
        val viewModel = fragment.uploadViewModel()
        viewModel.safeEmit(
            viewModel.uiEvent,
            ShowDialogEvent(
                2131230935, // drawable resource
                docType,
                title,
                description
            )
        )
    }

    override fun uploadFiles(
        postMessageId: String,
        docType: MultiUploadDocsType,
        uris: List<Uri>
    ) {
        // No-op.
    }
}
