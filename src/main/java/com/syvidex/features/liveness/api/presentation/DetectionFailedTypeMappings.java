/*
 * Lookup table indexed by DetectionFailedType ordinal. WEAKLIGHT maps to 1, STRONGLIGHT maps to 2,
 * and every other constant stays 0, giving switch code compact case numbers.
 */
package com.syvidex.features.liveness.api.presentation;

import app.liveness.Detector;

public abstract class DetectionFailedTypeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from values() at runtime, so every ordinal of the loaded enum has a
        // slot.
        int[] mapping = new int[Detector.DetectionFailedType.values().length];
        try {
            // If the loaded enum lacks this constant, NoSuchFieldError is swallowed and the table
            // is built without that entry.
            mapping[Detector.DetectionFailedType.WEAKLIGHT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Detector.DetectionFailedType.STRONGLIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
