package com.syvidex.shared.environments.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class EnvironmentsModuleProvider {
    /**
     * The module is built once when the class loads, so every caller gets the same instance, which
     * is shared by everyone who depends on it.
     */
    public static final KoinModuleDsl environmentsModule = CoroutineScopes.module(EnvironmentsModuleKt$environmentsModule$1.INSTANCE);

    public static final KoinModuleDsl getEnvironmentsModule() {
        return environmentsModule;
    }
}
