package com.syvidex.features.ixrano.ui.filepicker.delegate

import android.content.Intent
import com.syvidex.features.ixrano.activityresult.MultiFilesPickerResult
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.route.base.NavActivity
import events.FilePickerLaunchEvent

/**
 * Opens the system document picker for [event] through the host's launcher (NavActivity.navHost): files of
 * the doc type's MIME types, several where the page allows more than one; the result goes to
 * [MultiFilesPickerResult], whose storage hands the picked files to the preview.
 */
internal fun fileOpenResultLauncherManagedForFilePicker(
    activity: NavActivity,
    delegate: NavFilePickerUploadDocsDelegateImp,
    event: FilePickerLaunchEvent,
    viewModel: FileChooserMultiDocsViewModel,
) {
    val launcher = activity.navHost ?: return
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        addCategory(Intent.CATEGORY_OPENABLE)
        type = "*/*"
        putExtra(Intent.EXTRA_MIME_TYPES, event.mimeTypes.toTypedArray())
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, event.maxSelection > 1)
    }
    delegate.multiFilesChooserCallback.setFilePickerShowing(true)
    launcher.launch(
        intent,
        MultiFilesPickerResult(
            delegate.uploadDocsUseCase, event.maxSelection, event.requestKey, event.docType,
            delegate.multiFilesChooserCallback, MultiDocsFilePickerHandler(viewModel, delegate, activity),
        ),
    )
}
