package com.syvidex.features.filepicker.activityresult

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.base.ValueCallback2
import webview.upload.message.PostMessageCallback

/**
 * Forwards a single picked URI to the web chooser; a cancelled result sends null.
 */
internal class UriResultHandler(
    private val viewModel: FileChooserViewModel,
    private val callback: PostMessageCallback,
) : ValueCallback2<ActivityResult> {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // An OK result without data leaves the callback pending, since it is neither invoked
            // nor cleared.
            result.data?.data?.let { uri ->
                val results = arrayOf(uri)
                viewModel.filePathCallback?.onReceiveValue(results)
                viewModel.filePathCallback = null
            }
        } else {
            viewModel.filePathCallback?.onReceiveValue(null)
            viewModel.filePathCallback = null
        }

        viewModel.captureEnabled = false
        viewModel.acceptedMimeTypes = null
        callback.setLoading(isLoading = false)
    }
}
