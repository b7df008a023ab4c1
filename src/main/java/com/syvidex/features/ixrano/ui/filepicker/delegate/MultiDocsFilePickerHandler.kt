/*
 * Connects the multi-upload file storage contract to the multi-docs view model, the delegate and
 * the activity. Content URIs are turned into files through the activity, while uploads and
 * user-facing messages go to FileChooserMultiDocsViewModel. A batch of picked URIs is handed to
 * navigation as a single deep link. The delegate must be set up first, because navigation here
 * goes through its provider.
 */
package com.syvidex.features.ixrano.ui.filepicker.delegate

import android.net.Uri
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.features.ixrano.activityresult.MultiUploadFileStorage
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.shared.image.utils.FileUtils
import app.deeplink.upload.GallerySourceDeepLink
import filepickerevent.ShowDialogEvent
import filepickerevent.ShowMessageAction
import java.io.File
import org.koin.android.ext.android.get
import org.koin.core.component.get

internal class MultiDocsFilePickerHandler(
    private val uploadViewModel: FileChooserMultiDocsViewModel,
    private val delegate: NavFilePickerUploadDocsDelegateImp,
    private val activity: NavActivity
) : MultiUploadFileStorage {

    /**
     * Resolves the URI with the FileUtils extension on the activity, passing the delegate's
     * ImageExtensionUseCase check as the extension filter. A failure is sent to the tracker with
     * its message, or with an empty string when the message is null.
     */
    override fun getFileFromContentUri(uri: Uri): File? {
        return with(FileUtils) { activity.getFileFromContentUri(
            uri,
            { delegate.imageRepository.isValidExtension(it) },
            onError = { error ->
                activity.get<TrackerHelper>().trackError(error.message ?: "")
            }
        ) }
    }

    /**
     * Passes the file, its doc type and the post message id straight to the view model's upload,
     * with autoRetryCount set to true.
     */
    override fun saveFile(postMessageId: String, file: File, docsType: MultiUploadDocsType) {
        uploadViewModel.upload(
            postMessageId = postMessageId,
            file = file,
            docsType = docsType,
            autoRetryCount = true
        )
    }

    /**
     * Only pushes a ShowMessageAction carrying the text onto uiEvents; the delegate's uiEvents
     * collector then hands it to its callbacks.
     */
    override fun deleteFile(message: String) {
        uploadViewModel.safeEmit(
            uploadViewModel.uiEvents,
            ShowMessageAction(
                message = message
            )
        )
    }

    /**
     * Pushes a ShowDialogEvent onto the same uiEvents flow, carrying a fixed integer together with
     * the given doc type, title and description.
     */
    override fun updateFileInfo(docType: String, title: String, description: String) {
        uploadViewModel.safeEmit(
            uploadViewModel.uiEvents,
            ShowDialogEvent(
                2131230935,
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
        // Nothing navigates when the provider is unset or returns null. The URIs are passed as
        // strings serialized into one JSON text, so two picked URIs become a single JSON array
        // string inside the deep link.
        delegate.navigationViewModelProvider?.invoke()?.apply {
            navigate(
                GallerySourceDeepLink(
                    resourceHelper = delegate.get(),
                    postMessageId = postMessageId,
                    type = docType.type,
                    isGallerySource = false,
                    urisAsString = uris.map { it.toString() }.serialize(),
                    isSensitive = true
                )
            )
        }
        // Runs whether or not navigation happened, so the loading alert is cleared even when no
        // deep link was opened.
        delegate.setLoading(false)
    }

}
