package com.syvidex.features.biometric.module;

import di.KoinModuleDsl;
import dsl.CoroutineScopes;

public abstract class BiometricModule {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final KoinModuleDsl module = CoroutineScopes.module(BiometricModuleKt$biometricModule$1.INSTANCE);

    public static final KoinModuleDsl getModule() {
        return module;
    }
}
