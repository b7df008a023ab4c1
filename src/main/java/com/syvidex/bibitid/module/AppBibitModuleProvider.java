package com.syvidex.bibitid.module;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * Accessor for the app-specific Bibit ID Koin module.
 */
public abstract class AppBibitModuleProvider {
    /**
     * Built once when the class loads, so every caller shares the same module instance.
     */
    public static final Module appBibitModule = ModuleDSLKt.module(false, AppBibitModuleKt__appBibitModule_1.INSTANCE);

    /**
     * Returns the [Module] that contains app-specific bindings for the Bibit ID module.
     *
     * @return the application-level Koin module for Bibit
     */
    public static final Module getAppBibitModule() {
        // Repeated calls return the same instance rather than building a new module.
        return appBibitModule;
    }
}
