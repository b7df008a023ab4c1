package com.syvidex.features.filepicker.activityresult

import android.app.Activity.RESULT_OK
import android.net.Uri
import androidx.activity.result.ActivityResult
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.base.ValueCallback2
import java.io.File
import webview.upload.message.PostMessageCallback

/**
 * Hands a camera-style capture result to the pending web file chooser, using the path chosen
 * before launch instead of the returned intent.
 */
internal class FilePathResultHandler(
    private val viewModel: FileChooserViewModel,
    private val callback: PostMessageCallback,
    private val filePath: String?,
) : ValueCallback2<ActivityResult> {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val uri = if (!filePath.isNullOrEmpty()) Uri.fromFile(File(filePath)) else null
            // The array holds a null element when no path was set, so the receiver gets one entry,
            // not an empty array.
            viewModel.filePathCallback?.onReceiveValue(arrayOf(uri) as Array<Uri>)
            viewModel.filePathCallback = null
        } else {
            viewModel.filePathCallback?.onReceiveValue(null)
            viewModel.filePathCallback = null
        }

        // Capture flag and MIME filter reset on every outcome so the next chooser starts clean.
        viewModel.captureEnabled = false
        viewModel.acceptedMimeTypes = null
        callback.setLoading(isLoading = false)
    }
}
