/*
 * Handles web view file-picker messages for the delegate. A loading state is shown as an alert on
 * the navigation view model. An open request either asks for camera permission through a dialog or
 * launches a single-image content chooser, and the chooser's result goes to the web view or the
 * native handler depending on the request.
 */
package com.syvidex.bibitid.ui.delegate.filepicker

import android.content.Intent
import appinfo.DialogStrings
import com.syvidex.core.permission.CameraPermission
import webview.upload.message.OpenFilePicker
import webview.upload.message.PostMessageCallback

/*
* view callbacks config
* */
class FilePickerUiCallback(private val delegate: FilePickerDelegateImp) : PostMessageCallback() {

    override fun setLoading(isLoading: Boolean) {
        delegate.navigationViewModel?.invoke()?.showAlert(isLoading)
    }

    override fun onOpenFilePicker(data: OpenFilePicker) {
        super.onOpenFilePicker(data)
        // Camera-only requests go through the permission flow with FilePickerActions as the
        // callback, and nothing is launched directly here.
        if (data.isOnlyTakePicture) {
            delegate.permissionViewModel?.invoke()?.requestPermissionWithDialog(
                permission = CameraPermission,
                rationale = delegate.stringResources.getString(R.string.see_camera),
                dialogStrings = DialogStrings(
                    title = R.string.camera_rationale,
                    message = R.string.camera_access
                ),
                callback = FilePickerActions(delegate)
            )
        } else {
            delegate.navActivity?.invoke()?.navHost?.let { navHost ->
                val chooserIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    putExtra(Intent.EXTRA_MIME_TYPES, data.mimeTypes.toTypedArray())
                }
                navHost.launch(
                    intent = chooserIntent,
                    callback = if (data.isWebViewFilePicker) {
                        delegate.webviewFileResult
                    } else{
                        delegate.nativeFileResult
                    }
                )
            }
        }
    }
}
