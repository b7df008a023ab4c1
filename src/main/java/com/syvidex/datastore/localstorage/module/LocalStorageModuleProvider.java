package com.syvidex.datastore.localstorage.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

public abstract class LocalStorageModuleProvider {
    /**
     * Created once at class load, so all callers share one local storage module.
     */
    public static final KoinModuleDsl localStorageModule = CoroutineScopes.module(LocalStorageModuleKt$localStorageModule$1.a);

    public static final KoinModuleDsl getLocalStorageModule() {
        return localStorageModule;
    }
}
