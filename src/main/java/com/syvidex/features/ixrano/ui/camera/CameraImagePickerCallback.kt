/*
 * Forwards picker events to CameraMultiDocsFragment. One received file goes to onGotImage in a
 * lifecycle-scoped coroutine, and dismissing the picker turns loading off. Multi-pick and generic
 * picker events do nothing.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.lifecycle.lifecycleScope
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import java.io.File
import kotlinx.coroutines.launch

class CameraImagePickerCallback(private val fragment: CameraMultiDocsFragment) :
    ImagePickerCallback {
    override fun onGotImage(file: File) {
        fragment.lifecycleScope.launch { fragment.onGotImage(file) }
    }

    override fun onImagesPicked(files: ArrayList<File>) {
    }

    override fun onPickerDismissed() {
        fragment.viewModel.setLoading(false)
    }

    override fun onPickerEvent() {
    }
}
