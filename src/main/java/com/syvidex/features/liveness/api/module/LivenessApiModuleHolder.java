/*
 * Exposes the liveness API Koin module, read once in the static initializer so every call to the
 * getter returns the same instance.
 */
package com.syvidex.features.liveness.api.module;

import org.koin.core.module.Module;

public abstract class LivenessApiModuleHolder {
    public static final Module livenessApiModule;

    static {
        livenessApiModule = LivenessApiModuleKt.getLivenessApiModule();
    }

    public static final Module getLivenessApiModule() {
        return livenessApiModule;
    }

}
