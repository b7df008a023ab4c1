package liveness.session

import app.liveness.Detector.DetectionType
import com.syvidex.bibitid.R
import liveness.LivenessApi
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.resource.ResourceHelper

class LivenessDetectionUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val livenessSdkUseCase: LivenessApi,
    private val resourceHelper: ResourceHelper,
) {
    /**
     * Public and mutable; starts enabled.
     */
    var enabled: Boolean = true

    companion object {
        /**
         * Maps FRONT, BLINK and SMILE to string resources; null type or any other type gives null.
         */
        fun getDetectionMessageRes(type: DetectionType?): Int? {
            return when (type) {
                DetectionType.FRONT -> R.string.check_camera_tip_remark
                DetectionType.BLINK -> R.string.selfie_blink
                DetectionType.SMILE -> R.string.selfie_happy
                else -> null
            }
        }
    }
}
