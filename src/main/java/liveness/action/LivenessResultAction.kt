/*
 * Liveness action that carries a detection result and, when performed, hands it to the fragment's
 * result handler.
 */
package liveness.action

import com.syvidex.features.liveness.api.model.LivenessDetectionResult
import com.syvidex.features.liveness.api.ui.BaseLivenessFragment

internal data class LivenessResultAction(
    val result: LivenessDetectionResult
) : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        callback.getLivenessResultHandler().handleResult(result)
    }
}
