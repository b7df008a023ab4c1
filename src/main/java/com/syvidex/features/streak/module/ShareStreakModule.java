package com.syvidex.features.streak.module;

import d9.v_2;

/**
 * Holds the streak module, built once at class load; the getter always returns the same instance.
 */
public abstract class ShareStreakModule {
    public static final Bb.a_2 shareStreakModule;

    static {
        shareStreakModule = v_2.r(ShareStreakModuleKt$streakModule$1.INSTANCE);
    }

    public static final Bb.a_2 getShareStreakModule() {
        return shareStreakModule;
    }
}
