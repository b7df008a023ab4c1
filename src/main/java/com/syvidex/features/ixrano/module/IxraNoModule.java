/*
 * Keeps the Koin module from IxraNoModuleKt in a static field set once at class load.
 */
package com.syvidex.features.ixrano.module;

import org.koin.core.module.Module;

public abstract class IxraNoModule {
    public static final Module ixraNoModule = IxraNoModuleKt.getIxraNoModule();

    public static final Module getIxraNoModule() {
        return ixraNoModule;
    }
}
