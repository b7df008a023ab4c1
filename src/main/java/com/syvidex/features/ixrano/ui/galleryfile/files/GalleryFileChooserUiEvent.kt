/*
 * Routes chooser UI events from ImagesFilesPreviewFragment into navigation, either opening the
 * system document picker to re-pick a file or showing an error bottom sheet. openFilePicker builds
 * a GET_CONTENT intent and launches it through the host activity's navHost. The picker's result
 * goes to a MultiUploadActivityResultCallback, which hands picked files to a
 * GalleryMultiUploadFileStorage built from the same launch event. navigateToError builds an
 * ErrorMultiDocsModelView and navigates through the fragment's nav view model.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.Intent
import com.syvidex.features.ixrano.activityresult.MultiUploadActivityResultCallback
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.route.base.NavActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import uievent.ChooserUiEvent
import uievent.FilePickerLaunchEvent

class GalleryFileChooserUiEvent(private val fragment: ImagesFilesPreviewFragment) : ChooserUiEvent() {
    override fun openFilePicker(openFilePickerMultiDocs: FilePickerLaunchEvent) {
        (fragment.safeActivity() as? NavActivity)?.let { activity ->
            val launcher = activity.navHost?: return
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // The wildcard type lets the intent accept any type, and EXTRA_MIME_TYPES then
                // limits the picker to the event's listed MIME types.
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                putExtra(Intent.EXTRA_MIME_TYPES, openFilePickerMultiDocs.mimeTypes.toTypedArray())
            }
            // The callback gets the event's postMessageId and docsType so that the picked file is
            // tied back to the message and document type that asked for it.
            launcher.launch(
                intent,
                MultiUploadActivityResultCallback(
                    fragment.getErrorDeepLinkFactory(),
                    1,
                    openFilePickerMultiDocs.postMessageId,
                    openFilePickerMultiDocs.docsType,
                    fragment.getFilesChooserCallback(),
                    GalleryMultiUploadFileStorage(openFilePickerMultiDocs, activity, fragment),
                )
            )
        }
    }

    override fun navigateToError(
        errorCode: Int?,
        docType: String,
        title: String,
        description: String,
    ) {
        fragment.getNavViewModel().navigate(
            ErrorMultiDocsBottomSheetDeepLink(
                fragment.getErrorDeepLinkFactory(),
                ErrorMultiDocsModelView(
                    docType, title, description,
                    source = "business_upload_preview",
                    postMessageId = fragment.getPdfFilesAdapter().getItems().firstOrNull()?.uploadBundle?.postMessageId
                        ?: fragment.getImageFilesAdapter().getItems().firstOrNull()?.uploadBundle?.postMessageId
                        ?: "",
                    desc = fragment.safeGetString(2131951813, *emptyArray<String>()), // string resource
                    okayBtn = fragment.safeGetString(2131951788), // string resource
                    emptyList(),
                    errorCode = errorCode
                )
            )
        )
    }
}
