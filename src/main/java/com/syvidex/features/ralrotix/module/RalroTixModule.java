/*
 * Caches the Koin module from RalroTixModuleKt when the class initializes, and hands back that one
 * instance on every call.
 */
package com.syvidex.features.ralrotix.module;

import org.koin.core.module.Module;

public abstract class RalroTixModule {
    public static final Module ralroTixModule = RalroTixModuleKt.getRalroTixModule();

    public static final Module getRalroTixModule() {
        return ralroTixModule;
    }
}
