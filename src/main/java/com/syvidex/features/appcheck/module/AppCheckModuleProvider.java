/*
 * Exposes the app check Koin module, read once at class load, through a static getter.
 */
package com.syvidex.features.appcheck.module;

import org.koin.core.module.Module;

public abstract class AppCheckModuleProvider {

    public static final Module appCheckModule = AppCheckModuleKt.getAppCheckModule();

    public static final Module getAppCheckModule() {
        return appCheckModule;
    }
}
