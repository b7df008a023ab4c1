/*
 * Caches the Koin module from ShareStreakModuleKt.getStreakModule at class initialization for
 * getShareStreakModule.
 */
package com.syvidex.features.streak.module;

import org.koin.core.module.Module;

public abstract class ShareStreakModule {
    public static final Module shareStreakModule;

    static {
        shareStreakModule = ShareStreakModuleKt.getStreakModule();
    }

    public static final Module getShareStreakModule() {
        return shareStreakModule;
    }
}
