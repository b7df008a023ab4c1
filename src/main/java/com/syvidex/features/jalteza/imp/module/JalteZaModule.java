package com.syvidex.features.jalteza.imp.module;

import di.KoinModuleDsl;
import dsl.CoroutineScopes;

/**
 * Koin module for the Google SSO feature.
 */
public abstract class JalteZaModule {
    /**
     * Created once when the class loads and shared.
     */
    public static final KoinModuleDsl module = CoroutineScopes.module(JalteZaModuleKt$jalteZaModule$1.INSTANCE);

    public static final KoinModuleDsl getModule() {
        return module;
    }
}
