/*
 * Keeps the camera screen's state in one LiveData of CameraState. Buttons and capture callbacks
 * replace it with copies whose numeric state field marks the current step. The shutter and toolbar
 * signals are mapped from that LiveData. While isLoading is set, toggleMode, updateTorchAvailable
 * and sendAction ignore input until clearError resets it. updateImage stores the path and source
 * in pair before announcing step 3.
 */
package com.syvidex.features.uploaddoc.presentation.camera

import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageCapture
import androidx.camera.core.TorchState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.uploaddoc.binding.CameraBinding
import com.syvidex.core.utils.asEvent
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.uploaddoc.model.NormalRevisionCameraType
import com.syvidex.features.uploaddoc.model.NormalStandardCameraType
import com.syvidex.features.uploaddoc.model.SelfieCodeCameraType
import com.syvidex.features.uploaddoc.ui.camera.CameraFragmentArgs
import camerastate.CameraState

internal class CameraViewModel(private val args: CameraFragmentArgs) : BaseViewModel() {
    var tracker: CameraBinding? = null
    var cameraInfo: CameraInfo? = null
    var pair = Pair("", "")
    val uiState = MutableLiveData(
        CameraState(cameraType = args.getCameraType())
    )

    /** The shutter flashes while a capture (step 2) runs. */
    private val shutter = uiState.map { (it.state == 2).asEvent() }
    fun shutterEvent() = shutter

    fun toolbarIsShown() = uiState.map {
        (it.cameraType is NormalStandardCameraType ||
            it.cameraType is NormalRevisionCameraType ||
            it.cameraType is SelfieCodeCameraType).asEvent()
    }

    /**
     * Falls back to a fresh state built from the args when the LiveData holds no value, so callers
     * always get a non-null state to copy.
     */
    fun getUiState() = uiState.value ?: CameraState(cameraType = args.getCameraType())

    fun toggleMode() {
        getUiState().run {
            if (isLoading) return // ignore if already processed
            // Any mode other than minimize latency, not only maximize quality, switches to
            // minimize latency.
            val newMode = if (mode == ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) {
                ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
            } else {
                ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
            }
            // Step 6 with isLoading true blocks further mode toggles, torch updates and button
            // actions until clearError clears the flag.
            uiState.value = copy(
                state = 6,
                isLoading = true,
                mode = newMode
            )
        }
    }

    fun updateTorchAvailable() = getUiState().run {
        if (isLoading) return@run
        // The torch counts as available only when cameraInfo is set and its torch state is not ON;
        // a null cameraInfo gives null, which orFalse turns into false.
        val newValue =
            cameraInfo?.let { it.torchState.value != TorchState.ON }
        val torchAvailable = newValue.orFalse()
        uiState.value = copy(isTorchAvailable = torchAvailable)
    }

    fun clearError(bool: Boolean) {
        // Returns to step 0 and drops isLoading, which re-enables the actions that check it.
        uiState.value = getUiState().copy(
            state = 0,
            isLoading = false
        )
    }

    /** A taken or picked image ([source] camera or gallery) is ready: the screen opens its review (step 3). */
    fun updateImage(path: String, source: String) {
        // pair is assigned before the post, so an observer reacting to step 3 can already read the
        // new path and source.
        pair = path to source
        // postValue rather than value, so this may be called from a background thread; the step
        // change lands on the main thread later.
        uiState.postValue(getUiState().copy(state = 3))
    }

    /** Steps the camera buttons ask for: 1 close, 2 capture, 4 gallery. */
    fun sendAction(state: Int) {
        // While loading, the requested step is dropped rather than queued.
        if (!getUiState().isLoading) uiState.value = getUiState().copy(state = state)
    }
}
