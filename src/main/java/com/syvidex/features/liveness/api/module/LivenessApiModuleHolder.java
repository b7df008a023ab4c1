package com.syvidex.features.liveness.api.module;

import di.KoinModuleDsl;

import helpers.CoroutineScopes;

/**
 * Holds the liveness API Koin module, built once when the class loads.
 */
public abstract class LivenessApiModuleHolder {
    public static final KoinModuleDsl livenessApiModule;

    static {
        livenessApiModule = CoroutineScopes.createModule(LivenessApiModuleKt$livenessApiModule$1.INSTANCE);
    }

    public static final KoinModuleDsl getLivenessApiModule() {
        return livenessApiModule;
    }

}
