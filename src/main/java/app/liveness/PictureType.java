/*
 * Names eleven picture kinds, among them FAR, NEAR, BLINK and MOUTH.
 */
package app.liveness;

enum PictureType {
    FAR,
    NEAR,
    BLINK,
    FULL_FACE,
    ORIGINAL,
    LOG_PICTURE,
    // Face comparison image type
    FACE_COMPARISON,
    LEFT_EYE,
    RIGHT_EYE,
    MOUTH,
    AUDIT,
}
