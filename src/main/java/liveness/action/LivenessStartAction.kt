/*
 * Liveness action that flags the fragment to resume detection at full brightness, then resumes the
 * bound liveness view.
 */
package liveness.action

import app.liveness.LivenessView
import com.syvidex.features.liveness.api.ui.BaseLivenessFragment

internal object LivenessStartAction : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        callback.resumeDetection = true
        callback.setScreenBrightness(luminosity = 1f)

        // When the binding or its liveness view is null, only the flag and the brightness change.
        callback.binding?.livenessView?.let { livenessView: LivenessView ->
            livenessView.a.onResume()
            livenessView.setLivenssCallback(callback)
        }
    }
}
