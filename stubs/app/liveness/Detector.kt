// Stands in for the liveness SDK's detector (not served): the detection steps and warning codes the app names.
package app.liveness

class Detector {
    enum class DetectionType { FRONT, BLINK, SMILE, MOUTH, POS_YAW, DONE }

    enum class WarnCode {
        OK, OK_ACTIONDONE, FACEMISSING, FACENOTCENTER, PLEASE_BLINK, WARN_MULTIPLEFACES, WARN_MOUTH_OCCLUSION,
        WARN_MOUTH_OCCLUSION_IN_MOTION, ERROR_FACEMISSING, ERROR_MUCHMOTION, ERROR_MULTIPLEFACES
    }

    enum class DetectionFailedType { WEAKLIGHT, STRONGLIGHT, FACEMISSING, TIMEOUT, MULTIPLEFACE, MUCHMOTION }
}
