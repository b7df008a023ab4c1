/*
 * Reacts to CameraX finishing a capture to a file. On success it cancels a still-running earlier
 * save job, then launches saveCapturedImage on the IO dispatcher within the fragment's
 * lifecycleScope. It stores that job so the next capture can cancel it. Capture errors are only
 * tracked and show the user nothing.
 */
package com.syvidex.features.uploaddoc.ui.camera

import android.content.Context

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.lifecycleScope

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.features.uploaddoc.R
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.showToast

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.launch

internal class ImageSavedCallback(
    private val fragment: CameraFragment,
    private val file: File,
    private val context: Context
) : ImageCapture.OnImageSavedCallback {

  override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
    try {
        // Cancel the previous save job if it is still running
        fragment.captureJob?.apply {
            if (with(CommonExt) { isActive.orFalse() }) {
                this.cancel()
            }
        }

        // Runs off the main thread, and the job is cancelled along with the fragment's
        // lifecycleScope.
        val job = fragment.lifecycleScope.launch(
            context = DispatchersUtils.IO,
            block = {
                fragment.saveCapturedImage(
                    context,
                    file
                )
            }
        )

        // Stored so the cancellation check above can see it on the next save.
        fragment.captureJob = job
    } catch (exception: FileNotFoundException) {
        fragment.trackerHelper.trackError("[Camera]", exception)
        val message = fragment.safeGetString(R.string.user_docs_save_failed)
        // A missing string resource results in an empty toast.
        fragment.showToast(message ?: "")
    }
  }

  override fun onError(exception: ImageCaptureException) {
      // The CameraX error code is included in the tracked message.
      fragment.trackerHelper.trackError(
        "[Camera] Camera image capture error: ${exception.imageCaptureError}"
      )
  }

}
