// Stands in for the liveness SDK's camera view (ai.advance LivenessView, not served): it holds the detection
// presenter `a` and the callback the screen hands it; the camera is Robolectric's shadow camera.
package app.liveness

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.widget.FrameLayout

class LivenessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var callback: LivenessCallback? = null
        private set

    /** The detection presenter: opens the front camera when resumed, frees it when paused. */
    @JvmField val a = Presenter()

    fun setLivenssCallback(callback: LivenessCallback) {
        this.callback = callback
    }

    class Presenter {
        var camera: Camera? = null
            private set

        fun onResume() {
            if (camera == null) camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
        }

        fun onPause() {
            camera?.release()
            camera = null
        }
    }
}
