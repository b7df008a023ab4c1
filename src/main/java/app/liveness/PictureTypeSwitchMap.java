/*
 * Maps each PictureType ordinal to a fixed case number from 1 to 11, filling the table once when
 * the class loads, for use by switches over that enum.
 */
package app.liveness;

public abstract class PictureTypeSwitchMap {
    /**
     * Sized from the enum present at runtime, so every constant has a slot; any slot not assigned
     * below stays 0.
     */
    public static final int[] $SwitchMap$aai$liveness$PictureType = new int[PictureType.values().length];

    static {
        // Each assignment sits in its own try block, so a constant missing from the enum at
        // runtime raises NoSuchFieldError for that entry alone, leaving its slot at 0 while the
        // rest are still filled.
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.FAR.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.NEAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.BLINK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.FULL_FACE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.ORIGINAL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.LOG_PICTURE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.FACE_COMPARISON.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.LEFT_EYE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.RIGHT_EYE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.MOUTH.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$aai$liveness$PictureType[PictureType.AUDIT.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
