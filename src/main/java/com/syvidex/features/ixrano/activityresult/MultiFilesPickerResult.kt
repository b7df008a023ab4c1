/*
 * Handles the result of a document picker opened for an upload. It first marks the picker as
 * closed, then ignores cancelled results and results with no data. When only one file is allowed,
 * it reads that URI on the IO dispatcher and then either saves the file or reports an
 * invalid-upload message. When more files are allowed, it uploads a single returned URI directly,
 * rejects a selection larger than the limit with an error message, or gathers every picked URI and
 * uploads them on IO.
 */
package com.syvidex.features.ixrano.activityresult

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import chooser.ChooserUiEvent
import com.syvidex.features.ixrano.R
import kotlinx.coroutines.CoroutineScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.route.base.ValueCallback2
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper

class MultiFilesPickerResult (
    private val resourceHelper: ResourceHelper,
    private val maxFiles: Int,
    private val postMessageId: String,
    private val docType : MultiUploadDocsType,
    private val filePickerMultiDocsCallback: ChooserUiEvent,
    private val multiFilesPickerResultCallback: MultiUploadFileStorage,
): ValueCallback2<ActivityResult> {
    /**
     * This runs once for each picker result. The picker flag is reset before any early return, so
     * the chooser is marked closed even when the user cancels.
     */
    override fun invoke(result: ActivityResult) {
        filePickerMultiDocsCallback.setFilePickerShowing(false)

        if(result.resultCode != Activity.RESULT_OK) {
            return
        }

        val intent = result.data ?: return

        // if it's only 1 file upload
        if(maxFiles <= 1) {
            // ignore clipData version of URI, return single item only
            val fileUri = intent.data ?: return

            // A new scope is created for each result and no reference to it is kept, so the
            // launched job cannot be cancelled from here. Reading a content URI may block, which
            // is why the lookup runs on IO.
            CoroutineScope(DispatchersUtils.IO)
                .launch {
                    val uploadResult = multiFilesPickerResultCallback.getFileFromContentUri(fileUri)
                    // A null lookup result is not saved. It is passed to deleteFile along with the
                    // localized invalid-upload text.
                    if(uploadResult == null) {
                        multiFilesPickerResultCallback.deleteFile(
                            resourceHelper.getString(R.string.br_doc_invalid_upload_error)
                        )
                    } else {
                        multiFilesPickerResultCallback.saveFile(
                            postMessageId,
                            uploadResult,
                            docType
                        )
                    }
                }
        } else {
            // multiple files upload, check for intent.data first
            val singleFile = intent.data
            // if intent's data is not null, then most likely to be a single file upload
            if(singleFile != null) {
                // This call runs on the calling thread, unlike the multi-item upload below, which
                // is launched on IO.
                multiFilesPickerResultCallback.uploadFiles(
                    postMessageId,
                    docType,
                    listOf(singleFile)
                )
                return
            }

            val clipboardUris = intent.clipData ?: return

            // For example, with maxFiles 3 and four picked items, nothing is uploaded and the
            // limit message is formatted with 3.
            if(clipboardUris.itemCount > maxFiles) {
                // pass error alert instead
                multiFilesPickerResultCallback.updateFileInfo(
                    docType.type,
                    resourceHelper.getFormattedString(R.string.br_dropzone_limit_greater, maxFiles),
                    resourceHelper.getFormattedString(R.string.base_dropzone_description, docType.docName),
                )
                return
            }

            val uris = mutableListOf<Uri>()

            for(i in 0 until clipboardUris.itemCount) {
                val uri = clipboardUris
                    .getItemAt(i)
                    .uri
                // If any clip item has a null uri, the !! throws a NullPointerException and no
                // upload is started for any item.
                uris.add(uri!!)
            }

            CoroutineScope(DispatchersUtils.IO)
                .launch {
                    multiFilesPickerResultCallback.uploadFiles(
                        postMessageId,
                        docType,
                        uris
                    )
                }
        }
    }
}
