// Stand-in for CameraX's camera-core (androidx.camera 1.x is not served): only the members the app calls.
package androidx.camera.core

import androidx.lifecycle.LiveData

/** What the app reads of a bound camera: its torch state, a [TorchState] value. */
interface CameraInfo {
    val torchState: LiveData<Int>
}

object TorchState {
    const val OFF = 0
    const val ON = 1
}

object ImageCapture {
    const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
    const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
}
