package app.liveness;

/**
 * Tracks per-WarnCode warning state for the detection session.
 */
public final class WarnCodeState {
    public final Detector.WarnCode warnCode;
    /**
     * Starts as false; it records that this warning code has been shown.
     */
    public boolean hasWarned;

    public WarnCodeState(Detector.WarnCode warnCode) {
        this.warnCode = warnCode;
    }
}
