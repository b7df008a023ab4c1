/*
 * Liveness action that records its error message with the result handler's tracker under the
 * liveness tag, then closes the navigator.
 */
package liveness.action

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment
import liveness.LivenessTags

data class LivenessSendError(
    val errorMessage: String
) : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        val handler = callback.getLivenessResultHandler()
        handler.tracker.trackError(LivenessTags.LIVENESS.value, errorMessage)
        handler.navigator.close(true)
    }
}
