package com.syvidex.features.filepicker.activityresult

import android.app.Activity.RESULT_OK
import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.features.filepicker.R
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.route.base.ValueCallback2
import com.syvidex.features.filepicker.data.FileInfoReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper
import usecase.GetFileFromContentUriUseCase
import webview.upload.message.PostMessageCallback
import webview.upload.message.WebViewFailure

// Largest accepted file size in bytes.
private const val MAX_BYTE = 5_000_000L

/**
 * Checks a picked document against the size limit and uploads it through the view model instead of
 * answering the file path callback.
 */
internal class ContentUriResultHandler(
    private val viewModel: FileChooserViewModel,
    private val resourceHelper: ResourceHelper,
    private val callback: PostMessageCallback,
    private val getFileFromContentUri: GetFileFromContentUriUseCase,
) : ValueCallback2<ActivityResult> {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.data?.let { uri ->
                if (uri.isAcceptable(viewModel.fileSchemeUseCase)) {
                    // The copy runs off the main thread; loading is cleared right after launch,
                    // before the upload finishes.
                    CoroutineScope(DispatchersUtils.default).launch {
                        val file = getFileFromContentUri(this, uri)
                        if (file == null) {
                            // A null file means the content could not be read, reported as a
                            // failure for the current file id.
                            viewModel.emitSafely(
                                viewModel.fileChooserEvents,
                                WebViewFailure(viewModel.fileId, errorMessage = resourceHelper.getString(R.string.err_file_not_readable)),
                            )
                        } else {
                            viewModel.startUpload(file)
                        }
                    }
                    callback.setLoading(isLoading = false)
                    return
                } else {
                    // Every scheme other than file or content also lands here, so it is reported
                    // as too large.
                    viewModel.emitSafely(
                        viewModel.fileChooserEvents,
                        WebViewFailure(viewModel.fileId, errorMessage = resourceHelper.getString(R.string.err_file_too_large)),
                    )
                }
            }
        }
        // Reached when the result was cancelled or carried no URI; no event is emitted then.
        callback.setLoading(isLoading = false)
    }

    private fun Uri.isAcceptable(fileSchemeUseCase: FileInfoReader): Boolean {
        return when (scheme) {
            ContentResolver.SCHEME_FILE -> {
                // A missing path or file yields size zero, which passes the limit.
                with(CommonExt) { (path?.let(fileSchemeUseCase.fileProvider)?.length()).orZero() } < MAX_BYTE
            }
            ContentResolver.SCHEME_CONTENT -> {
                val returnCursor =
                    fileSchemeUseCase.contentResolver.query(this, null, null, null, null)
                (returnCursor?.use {
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    it.moveToFirst()
                    // With no SIZE column the index is -1, and reading that column fails.
                    it.getLong(sizeIndex)
                } ?: 0L) < MAX_BYTE
            }
            else -> false
        }
    }
}
