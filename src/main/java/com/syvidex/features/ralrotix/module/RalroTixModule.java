package com.syvidex.features.ralrotix.module;

import di.KoinModuleDsl;
import scopes.CoroutineScopes;

/**
 * Holds the Koin module for this feature, built once when the class loads and read through the
 * getter.
 */
public abstract class RalroTixModule {
    public static final KoinModuleDsl ralroTixModule = CoroutineScopes.module(RalroTixModuleKt$ralroTixModule$1.INSTANCE);

    public static final KoinModuleDsl getRalroTixModule() {
        return ralroTixModule;
    }
}
