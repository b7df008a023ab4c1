/*
 * Error kinds for a liveness session; AuthThread sends MODEL_ERROR's name as the result code when
 * native set-up returns no handle.
 */
package app.liveness;

public enum LivenessError {
    FACE_MISSING,
    ACTION_TIMEOUT,
    MULTIPLE_FACE,
    MUCH_MOTION,
    WEAK_LIGHT,
    STRONG_LIGHT,
    AUTH_BAD_NETWORK,
    CHECKING_BAD_NETWORK,
    DEVICE_NOT_SUPPORT,
    MODEL_ERROR,
    ALREADY_INIT,
    USER_GIVE_UP,
    /**
     * 无上传头像
     */
    NO_UPLOAD_IMAGE,
    UNDEFINED
}
