/*
 * Runs one camera-screen step chosen by the integer action code against a loosely typed target.
 * Codes 0 to 2 treat the target as a CameraMultiDocsFragment, and any other code treats it as a
 * RecyclerView and scrolls it back to the top. Code 1 rebinds the camera use cases to the
 * fragment's view lifecycle and attaches the preview surface.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraUnavailableException
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.RecyclerView
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt

/**
 * Precondition: the target must be a CameraMultiDocsFragment for actions 0, 1 and 2, and a
 * RecyclerView for any other action, or the cast throws ClassCastException.
 */
class CameraActionRunnable(
    private val target: Any,
    private val action: Int
) : Runnable {

    override fun run() {
        when(action){
            0 -> {
                val fragment = target as CameraMultiDocsFragment
                fragment.getViewModel().setCameraLoading(false)
                FragmentExt.showMessage(fragment, fragment.resourceProvider().getString(2131951941))
            }
            1 -> {
                val fragment = target as CameraMultiDocsFragment
                try {
                    // If cameraProviderFuture is null, the provider is null, so unbinding and
                    // binding are skipped and the camera becomes null, but loading is still
                    // cleared and the surface is still set.
                    val cameraProvider = fragment.cameraProviderFuture?.get()
                    // Clears earlier bindings so that binding again, for example with another lens
                    // facing, starts from no bound use cases.
                    cameraProvider?.unbindAll()
                    val cameraSelector = CameraSelector.Builder()
                        .requireLensFacing(CommonExt.orZero(fragment.getViewModel().cameraState.value?.lensFacing))
                        .build()
                    fragment.getViewModel().camera = cameraProvider?.bindToLifecycle(
                        fragment.viewLifecycleOwner,
                        cameraSelector,
                        fragment.preview,
                        fragment.imageCapture
                    )
                    fragment.getViewModel().setCameraLoading(false)
                    // The implementation mode is set before the surface provider is attached to
                    // the preview.
                    fragment.previewView?.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                    fragment.preview.setSurfaceProvider(fragment.previewView?.surfaceProvider)
                    fragment.setTorchStateObserver()
                } catch (e: Exception) {
                    // Reason 6: camera blocked by the system (do-not-disturb)
                    if (e is CameraUnavailableException && e.reason == 6) {
                        FragmentExt.showMessage(fragment, fragment.resourceProvider().getString(2131951969))
                    }
                    // Every exception ends here, but only reason 6 shows a user message; the
                    // message view is always hidden and the error is always tracked.
                    fragment.navigator().setMessageVisible(false)
                    fragment.getTrackerHelper()
                        .trackError("[Camera] Error starting camera, caused of " + e.localizedMessage)
                }
            }
            2 -> {
                val fragment = target as CameraMultiDocsFragment
                // setupCamera is handed to FragmentExt.runIfAdded with the fragment rather than
                // called directly.
                FragmentExt.runIfAdded({ fragment.setupCamera() }, fragment)
            }
            else -> (target as RecyclerView).smoothScrollToPosition(0)
        }
    }
}
