/*
 * Holds a Koin module fetched once from ElveNixModuleKt at class initialization, exposed via field
 * and getter.
 */
package com.syvidex.features.elvenix.module;

import org.koin.core.module.Module;

public abstract class ElveNixModule {
    public static final Module elveNixModule;

    static {
        elveNixModule = ElveNixModuleKt.getElveNixModule();
    }

    public static final Module getElveNixModule() {
        return elveNixModule;
    }
}
