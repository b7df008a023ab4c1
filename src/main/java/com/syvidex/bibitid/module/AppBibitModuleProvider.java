package com.syvidex.bibitid.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

/**
 * Accessor for the app-specific Bibit ID Koin module.
 */
public abstract class AppBibitModuleProvider {
    /**
     * Built once when the class loads, so every caller shares the same module instance.
     */
    public static final KoinModuleDsl appBibitModule = CoroutineScopes.module(AppBibitModuleKt$appBibitModule$1.a);

    /**
     * Returns the [KoinModuleDsl] that contains app-specific bindings for the Bibit ID module.
     *
     * @return the application-level Koin module for Bibit
     */
    public static final KoinModuleDsl getAppBibitModule() {
        // Repeated calls return the same instance rather than building a new module.
        return appBibitModule;
    }
}
