/*
 * Passes CameraX image-save results to CameraMultiDocsFragment. On a saved image, any earlier
 * fileJob is checked before it is replaced. Then captureOnImageSaved runs with the stored
 * continuation in an IO coroutine on the fragment's lifecycle scope. Failures go to the fragment's
 * trackerHelper.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.lifecycleScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.ixrano.R
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.showErrorMessage
import java.io.FileNotFoundException
import kotlinx.coroutines.launch

class CameraImageCaptureCallback(
    private val fragment: CameraMultiDocsFragment,
    private val continuation: Lazy<*>
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        try {
            fragment.fileJob?.let {
                if (it.a().orFalse()) {
                    it.b(null)
                }
            }
            // Storing the job in fileJob lets the next saved image find it, and the lifecycle
            // scope cancels it with the fragment.
            fragment.fileJob = fragment.lifecycleScope.launch(DispatchersUtils.getIO()) {
                fragment.captureOnImageSaved(continuation)
            }
        } catch (e: FileNotFoundException) {
            // The localized message can be null, so toString serves as the tracked text.
            fragment.trackerHelper.trackError(
                e.localizedMessage ?: e.toString()
            )
            fragment.showErrorMessage(fragment.stringProvider.getString(R.string.error_performing_option))
        }
    }

    override fun onError(exception: ImageCaptureException) {
        fragment.trackerHelper.trackError(
            "[Camera] Camera image capture error: ${exception.a}"
        )
    }
}
