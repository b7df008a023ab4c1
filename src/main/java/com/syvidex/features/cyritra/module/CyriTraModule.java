/*
 * Holds the Koin module fetched once, at class initialization, from CyriTraModuleKt, and returns
 * that same instance.
 */
package com.syvidex.features.cyritra.module;

import org.koin.core.module.Module;

public abstract class CyriTraModule {
    public static final Module cyriTraModule = CyriTraModuleKt.getCyriTraModule();

    public static final Module getCyriTraModule() {
        return cyriTraModule;
    }
}
