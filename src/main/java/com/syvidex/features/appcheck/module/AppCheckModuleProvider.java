package com.syvidex.features.appcheck.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

public abstract class AppCheckModuleProvider {

    public static final KoinModuleDsl appCheckModule = CoroutineScopes.module(AppCheckModuleKt$appCheckModule$1.a);

    public static final KoinModuleDsl getAppCheckModule() {
        return appCheckModule;
    }
}
