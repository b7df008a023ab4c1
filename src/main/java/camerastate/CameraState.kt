package camerastate

import androidx.camera.core.ImageCapture
import com.syvidex.features.uploaddoc.model.CameraType

/** The upload camera screen's state: [state] the step the screen is at (0 idle), its camera mode, capture mode, torch and (ixrano's camera) lens. */
data class CameraState(
    val state: Int = 0,
    val cameraType: CameraType? = null,
    val isLoading: Boolean = false,
    val isTorchAvailable: Boolean = false,
    val mode: Int = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY,
    val lensFacing: Int? = null,
)
