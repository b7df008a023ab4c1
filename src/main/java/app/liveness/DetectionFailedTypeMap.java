/*
 * Maps the ordinal of each Detector.DetectionFailedType constant to a fixed case number from 1 to
 * 6, so the array can serve as a switch table keyed by ordinal; constants not assigned here keep
 * 0.
 */
package app.liveness;

public abstract class DetectionFailedTypeMap {
    /**
     * The length equals the number of enum constants, so any ordinal read at run time is a valid
     * index.
     */
    public static final int[] $SwitchMap$aai$liveness$Detector$DetectionFailedType = new int[Detector.DetectionFailedType.values().length];

    static {
        // Each assignment has its own try, so a constant that is absent at run time
        // (NoSuchFieldError) skips only its own entry.
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.TIMEOUT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.WEAKLIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.STRONGLIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.MUCHMOTION.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.FACEMISSING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionFailedType[Detector.DetectionFailedType.MULTIPLEFACE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
