/*
 * Holds the Koin module from OneSignalModuleKt in a static field set at class load and returns it.
 */
package com.syvidex.libs.onesignal.module;

import org.koin.core.module.Module;

public abstract class OneSignalModule {
    public static final Module oneSignalModule = OneSignalModuleKt.getOneSignalModule();

    public static final Module getOneSignalModule() {
        return oneSignalModule;
    }
}
