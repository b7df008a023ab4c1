/*
 * Runs one of several camera actions on a CameraFragment, chosen by an integer code. Code 0
 * rebinds CameraX: it unbinds everything, then binds the fragment's preview and capture use cases
 * to its view lifecycle for the configured lens. It then hands the camera control and info back to
 * the fragment and view model, and starts observing torch state. Code 1 reports a failed action
 * with a toast, and any other code posts mainAction onto the activity.
 */
package com.syvidex.features.uploaddoc.ui.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.view.PreviewView

import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.features.uploaddoc.R
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt

class CameraActionRunnable(
  private val fragment: CameraFragment,
  private val action: Int
) : Runnable {
  override fun run() {
    when (action) {
      0 -> {
        try {
          val cameraProvider = fragment.cameraProviderFutureDelegate.value?.get()
          // Releasing earlier bindings first lets rebinding succeed on repeated runs; a null
          // provider skips binding entirely and leaves camera null.
          cameraProvider?.unbindAll()

          val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(with(CommonExt) { fragment.viewModel.cameraConfig.value?.lensFacing.orZero() })
            .build()

          val camera = cameraProvider?.bindToLifecycle(
            fragment.viewLifecycleOwner,
            cameraSelector,
            fragment.imagePreviewDelegate.value,
            fragment.imageCaptureDelegate.value,
          )

          fragment.previewViewDelegate.value?.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
          // A null preview view yields a null surface provider here.
          fragment.imagePreviewDelegate.value.setSurfaceProvider(fragment.previewViewDelegate.value?.surfaceProvider)
          fragment.cameraControl = camera?.cameraControl
          fragment.viewModel.cameraInfo = camera?.cameraInfo
          fragment.viewModel.sendEvent(false)

          // Tying the observer to viewLifecycleOwner lets LiveData drop it when the fragment's
          // view is destroyed.
          fragment.viewModel.cameraInfo?.torchState?.observe(
            fragment.viewLifecycleOwner,
            FunctionObserver(torchStateObserver(fragment))
          )
        } catch (e: Exception) {
          // Only this one unavailability reason schedules a retry; every failure still marks the
          // camera not ready and is tracked.
          if (e is CameraUnavailableException && e.reason == 6) {
            FragmentExt.runOnActivity(startCameraRetry(fragment), fragment)
          }
          fragment.parentViewModel.setCameraReady(false)
          fragment.trackerHelper.trackError("[Camera] Error starting camera, caused of " + e.localizedMessage)
        }
      }
      1 -> {
        fragment.viewModel.sendEvent(false)
        val message = with(FragmentActivityExt) { fragment.safeGetString(R.string.camera_error_action) }
        with(FragmentExt) { fragment.showToast(message ?: "") }
      }
      else -> {
        FragmentExt.runOnActivity(mainAction(fragment), fragment)
      }
    }
  }
}
