/*
 * Liveness action for a successful upload: it publishes the data map as a callback event, reports
 * success with the liveness tag, then closes the navigator.
 */
package liveness.action

import com.syvidex.features.liveness.api.event.LivenessCallbackEvent
import com.syvidex.features.liveness.api.ui.BaseLivenessFragment
import liveness.LivenessTags

data class LivenessSuccessUploadImage(
    val data: Map<String, String>
) : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        val handler = callback.getLivenessResultHandler()
        handler.eventPublisher.publish(LivenessCallbackEvent(data))
        handler.tracker.trackSuccess(
            data,
            LivenessTags.LIVENESS.value
        )
        handler.navigator.close(true)
    }
}
