/*
 * Handles image picker results for the camera screen. A single selected file cancels any pending
 * gotImage job and starts a new one in the fragment's lifecycleScope, and a cancelled pick clears
 * the view model's error.
 */
package com.syvidex.features.uploaddoc.ui.camera

import androidx.lifecycle.lifecycleScope

import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback as PickerCallback

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.launch

internal class ImagePickerCallback(
  private val fragment: CameraFragment
): PickerCallback {

  override fun onFileSelected(file: File) {
    fragment.apply {
      // Cancelling first means only the most recent selection is processed.
      this.gotImageJob?.cancel()
      this.gotImageJob = fragment.lifecycleScope.launch {
        gotImage(file)
      }
    }
  }

  override fun onCancelled() {
    fragment.viewModel.clearError(false)
  }

  override fun onFilesSelected(files: ArrayList<File>) {
    //Do nothing
  }

}
