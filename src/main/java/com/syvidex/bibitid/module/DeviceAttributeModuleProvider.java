package com.syvidex.bibitid.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

/**
 * Provides a singleton instance of [KoinModuleDsl] for device attribute dependencies.
 */
public abstract class DeviceAttributeModuleProvider {

    /**
     * Created once at class load and shared by every caller, so bindings are declared only once.
     */
    public static final KoinModuleDsl deviceAttributeModule = CoroutineScopes.module(DeviceAttributeModuleKt$deviceAttributeModule$1.a);

    /**
     * Returns the Koin module for device attribute dependencies.
     *
     * @return [KoinModuleDsl] instance for device attribute module
     */
    public static final KoinModuleDsl getDeviceAttributeModule() {
        // Always returns the single instance built at class load.
        return deviceAttributeModule;
    }
}
