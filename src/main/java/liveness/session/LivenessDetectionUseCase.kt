package liveness.session

import app.liveness.Detector.DetectionType
import app.liveness.Detector.WarnCode
import app.liveness.k_2
import com.syvidex.bibitid.R
import liveness.LivenessApi
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.resource.ResourceHelper
import liveness.action.LivenessAction
import liveness.action.LivenessStartAction

class LivenessDetectionUseCase(
    private val analyticsHelper: AnalyticsHelper,
    private val livenessSdkUseCase: LivenessApi,
    private val resourceHelper: ResourceHelper,
) {
    /**
     * Public and mutable; starts enabled.
     */
    var enabled: Boolean = true

    /**
     * Hands the back end's licence key to the SDK's licence check: an accepted key starts the detection, a
     * refusal is reported with the SDK's answer. [getLicenseKey] fetches the key anew for a caller that retries.
     */
    fun validateLicenseKey(
        licenseKey: String,
        onUiAction: (LivenessAction) -> Unit,
        getLicenseKey: () -> Unit,
        sendLivenessError: (String, String) -> Unit
    ) {
        val checkResult = k_2.setLicenseAndCheck(licenseKey)
        if (checkResult == LICENSE_ACCEPTED) {
            onUiAction(LivenessStartAction)
        } else {
            sendLivenessError("validateLicenseKey", resourceHelper.getString(R.string.liveness_license_refused, checkResult))
        }
    }

    /**
     * The prompt for a frame's warning; a frame without one prompts the current detection step.
     */
    fun getWarningMessage(
        useQualityScore: Boolean,
        warnCode: WarnCode?,
        getLivenessDetectionType: (() -> DetectionType?)?
    ): Int? = when (warnCode) {
        WarnCode.FACEMISSING, WarnCode.ERROR_FACEMISSING -> R.string.liveness_no_face
        WarnCode.FACENOTCENTER -> R.string.liveness_face_not_center
        WarnCode.WARN_MULTIPLEFACES, WarnCode.ERROR_MULTIPLEFACES -> R.string.liveness_multiple_faces
        WarnCode.WARN_MOUTH_OCCLUSION, WarnCode.WARN_MOUTH_OCCLUSION_IN_MOTION -> R.string.liveness_mouth_occluded
        WarnCode.ERROR_MUCHMOTION -> R.string.liveness_much_motion
        WarnCode.OK, WarnCode.OK_ACTIONDONE, null -> getDetectionMessageRes(getLivenessDetectionType?.invoke())
        else -> null
    }

    companion object {
        /** The SDK's answer to a licence it accepts. */
        const val LICENSE_ACCEPTED = "SUCCESS"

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
