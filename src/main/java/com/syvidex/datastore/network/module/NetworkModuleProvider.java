package com.syvidex.datastore.network.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

public abstract class NetworkModuleProvider {
    /**
     * Created once at class load and shared across callers.
     */
    public static final KoinModuleDsl networkModule = CoroutineScopes.module(NetworkModuleKt$networkModule$1.a);

    public static final KoinModuleDsl getNetworkModule() {
        return networkModule;
    }
}
