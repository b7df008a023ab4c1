/*
 * Exposes the remote logging Koin module, read once at class load, through a static getter.
 */
package com.syvidex.datastore.network.module;

import org.koin.core.module.Module;

public abstract class RemoteLoggingModuleProvider {
    public static final Module remoteLoggingModule = RemoteLoggingModuleKt.getRemoteLoggingModule();

    public static final Module getRemoteLoggingModule() {
        return remoteLoggingModule;
    }
}
