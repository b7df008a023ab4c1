package app.liveness.enums;

/**
 * Stages of the liveness process; the order of the constants is their ordinal order.
 */
public enum LivenessStep {
    INIT, // 初始化
    FINAL,
    CHECK_FACE_FRONTAL, // 验证正脸
    MOTION_DETECTION,
    DISTANT_FACE_CALIBRATE, // 远景效验
    DISTANT_FACE_CAPTURE, // 远景抓拍
    NEAR_FACE_CALIBRATE, // 近景效验
    NEAR_FACE_CAPTURE, // 近景抓拍
    BLINK_DETECTION
}
