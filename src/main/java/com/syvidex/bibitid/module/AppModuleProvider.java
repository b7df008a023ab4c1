package com.syvidex.bibitid.module;

import org.koin.core.module.Module;

public abstract class AppModuleProvider {
    public static final Module appModule = AppModuleKt.getAppModule();

    public static final Module getAppModule() {
        return appModule;
    }
}
