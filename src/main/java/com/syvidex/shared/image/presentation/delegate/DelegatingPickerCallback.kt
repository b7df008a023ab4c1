/*
 * Wraps a host ImagePickerCallback and forwards every event unchanged; only onLaunch adds a step,
 * first asking the delegate's navigator, when one is set, to show its alert.
 */
package com.syvidex.shared.image.presentation.delegate

import java.io.File

class DelegatingPickerCallback(
    val imp: ImagePickerDelegateImp,
    val callback: ImagePickerCallback
) : ImagePickerCallback {

    override fun onFileSelected(file: File) {
        callback.onFileSelected(file)
    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun onFilesSelected(files: ArrayList<File>) {
        callback.onFilesSelected(files)
    }

    override fun onLaunch() {
        imp.navigator?.showAlert(true)
        callback.onLaunch()
    }
}
