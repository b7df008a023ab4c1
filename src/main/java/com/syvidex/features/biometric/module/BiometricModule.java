/*
 * Exposes the Koin module built by BiometricModuleKt as a static field, created once when the
 * class initializes.
 */
package com.syvidex.features.biometric.module;

import org.koin.core.module.Module;

public abstract class BiometricModule {
    public static final Module module = BiometricModuleKt.getBiometricModule();

    public static final Module getModule() {
        return module;
    }
}
