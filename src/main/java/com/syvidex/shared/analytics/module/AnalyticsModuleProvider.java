package com.syvidex.shared.analytics.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class AnalyticsModuleProvider {
    /**
     * The module is built once when the class loads, so every caller gets the same instance.
     */
    public static final KoinModuleDsl analyticsModule = CoroutineScopes.module(AnalyticsModuleKt$analyticsModule$1.INSTANCE);

    public static final KoinModuleDsl getAnalyticsModule() {
        return analyticsModule;
    }
}
