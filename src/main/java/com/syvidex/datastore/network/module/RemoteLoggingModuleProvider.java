package com.syvidex.datastore.network.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

public abstract class RemoteLoggingModuleProvider {
    /**
     * Created once at class load, so the logging bindings are declared only once.
     */
    public static final KoinModuleDsl remoteLoggingModule = CoroutineScopes.module(RemoteLoggingModuleKt$remoteLoggingModule$1.a);

    public static final KoinModuleDsl getRemoteLoggingModule() {
        return remoteLoggingModule;
    }
}
