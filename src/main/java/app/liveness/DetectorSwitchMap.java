/*
 * Holds two lookup tables that turn WarnCode and DetectionType ordinals into case numbers from 1
 * upwards, for use by switch statements. Each array is as long as its enum's values(), and any
 * constant not listed keeps 0. Each entry is set in its own try, so a constant missing at run time
 * raises NoSuchFieldError, which is caught and leaves only that slot at 0. For example, the slot
 * at ERROR_FACEMISSING's ordinal holds 2, and the slot at POS_YAW's ordinal in the second table
 * holds 3.
 */
package app.liveness;

public abstract class DetectorSwitchMap {
    /**
     * Indexed by WarnCode ordinal; the seven listed codes map to 1 through 7.
     */
    public static final int[] $SwitchMap$aai$liveness$Detector$WarnCode = new int[Detector.WarnCode.values().length];
    public static final int[] $SwitchMap$aai$liveness$Detector$DetectionType;

    static {
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.OK_ACTIONDONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.ERROR_FACEMISSING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.ERROR_MULTIPLEFACES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.ERROR_MUCHMOTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.FACEMISSING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.WARN_MULTIPLEFACES.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$WarnCode[Detector.WarnCode.WARN_MOUTH_OCCLUSION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$aai$liveness$Detector$DetectionType = new int[Detector.DetectionType.values().length];
        try {
            $SwitchMap$aai$liveness$Detector$DetectionType[Detector.DetectionType.BLINK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionType[Detector.DetectionType.MOUTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$aai$liveness$Detector$DetectionType[Detector.DetectionType.POS_YAW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
