package com.syvidex.features.jago.module;

import di.KoinModuleDsl;

import helpers.CoroutineScopes;

/**
 * Holds the Jago Koin module, built once on class load; callers receive the same instance every
 * time.
 */
public abstract class JagoModuleHolder {
    public static final KoinModuleDsl jagoModule;

    static {
        jagoModule = CoroutineScopes.createModule(JagoModuleKt$jagoModule$1.INSTANCE);
    }

    public static final KoinModuleDsl getJagoModule() {
        return jagoModule;
    }

}
