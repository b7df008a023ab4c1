/*
 * Provides the analytics Koin Module, built once when the class is initialized and shared by every
 * caller.
 */
package com.syvidex.shared.analytics.module;

import org.koin.core.module.Module;

public abstract class AnalyticsModuleProvider {
    public static final Module analyticsModule = AnalyticsModuleKt.getAnalyticsModule();

    public static final Module getAnalyticsModule() {
        return analyticsModule;
    }
}
