package com.syvidex.features.cyritra.module;

import di.KoinModuleDsl;
import scopes.CoroutineScopes;

/**
 * Holds the Koin module for the web UI feature, built once when the class loads.
 */
public abstract class CyriTraModule {
    public static final KoinModuleDsl cyriTraModule = CoroutineScopes.module(CyriTraModuleKt$cyriTraModule$1.INSTANCE);

    public static final KoinModuleDsl getCyriTraModule() {
        return cyriTraModule;
    }
}
