/*
 * Reacts to upload results from the web view for CyriTraFragment. Both result methods call the
 * parent handler first, then post an action with the post message id to the fragment's activity. A
 * failure is also tracked when a file description is set. setLoading drives the activity's alert.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.route.navigation.showAlert
import com.syvidex.shared.aws.model.getDesc
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.runOnActivity
import webview.upload.message.PostMessageCallback

internal class FileUploadCallbackImpl(private val fragment: CyriTraFragment) : PostMessageCallback() {

    override fun setLoading(isLoading: Boolean) {
        fragment.requireActivity().showAlert(isLoading)
    }

    override fun onFailedFileChooser(error: Int?, postMessageId: String, type: String?, message: String?) {
        super.onFailedFileChooser(error, postMessageId, type, message)
        fragment.fileChooserViewModel.apply {
            if (fileDesc.isNotEmpty()) {
                val desc = getDesc(fileDesc)
                // Only the two known step types build a message. Any other type, or null, leaves
                // it null, so nothing is tracked.
                val errorMessage = when (type) {
                    "getPreSignedUploadUrl" -> "[S3Upload] getPreSignedUploadUrl -> $desc $error: $message"
                    "uploadFile" -> "[S3Upload] uploadDocument -> $desc $error: $message"
                    else -> null
                }
                errorMessage?.let {
                    trackerHelper.trackError(errorMessage)
                }
            }
        }
        fragment.runOnActivity(FailedFileChooserAction(fragment, postMessageId, message))
    }

    override fun onFileUploaded(postMessageId: String, url: String?) {
        super.onFileUploaded(postMessageId, url)
        fragment.runOnActivity(FileUploadedAction(fragment, postMessageId, url))
    }
}
