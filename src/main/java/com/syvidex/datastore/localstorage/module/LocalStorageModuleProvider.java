/*
 * Exposes the local storage Koin module, read once at class load, through a static getter.
 */
package com.syvidex.datastore.localstorage.module;

import org.koin.core.module.Module;

public abstract class LocalStorageModuleProvider {
    public static final Module localStorageModule = LocalStorageModuleKt.getLocalStorageModule();

    public static final Module getLocalStorageModule() {
        return localStorageModule;
    }
}
