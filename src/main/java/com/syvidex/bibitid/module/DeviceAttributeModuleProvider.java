package com.syvidex.bibitid.module;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

/**
 * Provides a singleton instance of [KoinModuleDsl] for device attribute dependencies.
 */
public abstract class DeviceAttributeModuleProvider {

    /**
     * Created once at class load and shared by every caller, so bindings are declared only once.
     */
    public static final Module deviceAttributeModule = ModuleDSLKt.module(false, DeviceAttributeModuleKt__deviceAttributeModule_1.INSTANCE);

    /**
     * Returns the Koin module for device attribute dependencies.
     *
     * @return [KoinModuleDsl] instance for device attribute module
     */
    public static final Module getDeviceAttributeModule() {
        // Always returns the single instance built at class load.
        return deviceAttributeModule;
    }
}
