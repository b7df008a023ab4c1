package com.syvidex.features.uploaddoc.ui.camera

import androidx.lifecycle.lifecycleScope

import imagepicker.ImagePickerListener

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.launch

class ImagePickerCallback(
  private val fragment: CameraFragment
): ImagePickerListener {

  /**
   * Cancels any earlier pick that is still being handled, so only the latest file reaches
   * gotImage.
   */
  override fun onImageReady(file: File) {
    fragment.apply {
      this.gotImageJob?.cancel()
      this.gotImageJob = fragment.lifecycleScope.launch {
        gotImage(file)
      }
    }
  }

  override fun onCanceled() {
    fragment.viewModel.sendEvent(false)
  }

  override fun onImagesPicked(files: ArrayList<*>) {
    //Do nothing
  }

  override fun onFinish() {
    //Do nothing
  }

}
