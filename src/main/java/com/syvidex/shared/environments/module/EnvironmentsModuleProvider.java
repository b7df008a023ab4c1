/*
 * Holds the environments Koin Module, created once during class initialization; the getter returns
 * that same instance each time.
 */
package com.syvidex.shared.environments.module;

import org.koin.core.module.Module;

public abstract class EnvironmentsModuleProvider {
    public static final Module environmentsModule = EnvironmentsModuleKt.getEnvironmentsModule();

    public static final Module getEnvironmentsModule() {
        return environmentsModule;
    }
}
