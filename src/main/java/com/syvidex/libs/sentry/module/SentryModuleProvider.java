package com.syvidex.libs.sentry.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class SentryModuleProvider {

    public static final KoinModuleDsl sentryModule = CoroutineScopes.module(SentryModuleKt$sentryModule$1.INSTANCE);

    /**
     * The module is built once when the class loads, so every caller gets the same instance.
     */
    public static final KoinModuleDsl getSentryModule() {
        return sentryModule;
    }
}
