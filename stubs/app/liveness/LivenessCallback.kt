// Stands in for the liveness SDK's detection callback (not served): what the camera view tells its screen.
package app.liveness

interface LivenessCallback {
    fun onDetectionSuccess()
    fun onDetectionFailed(type: Detector.DetectionFailedType, detectionType: Detector.DetectionType?)
    fun onDetectionFrameStateChanged(warnCode: Detector.WarnCode)
}
