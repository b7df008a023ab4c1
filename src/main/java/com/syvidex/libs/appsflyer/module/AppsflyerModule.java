/*
 * Holds the Koin module from AppsflyerModuleKt in a static field set at class initialization and
 * returns it.
 */
package com.syvidex.libs.appsflyer.module;

import org.koin.core.module.Module;

public abstract class AppsflyerModule {
    public static final Module appsflyerModule = AppsflyerModuleKt.getAppsflyerModule();

    public static final Module getAppsflyerModule() {
        return appsflyerModule;
    }
}
