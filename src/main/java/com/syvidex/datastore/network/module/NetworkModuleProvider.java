/*
 * Exposes the network Koin module, read once at class load, through a static getter.
 */
package com.syvidex.datastore.network.module;

import org.koin.core.module.Module;

public abstract class NetworkModuleProvider {
    public static final Module networkModule = NetworkModuleKt.getNetworkModule();

    public static final Module getNetworkModule() {
        return networkModule;
    }
}
