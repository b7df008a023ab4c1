/*
 * Holds one Koin Module, built during class initialization and returned unchanged by the getter.
 */
package com.syvidex.libs.sentry.module;

import org.koin.core.module.Module;

public abstract class SentryModuleProvider {

    public static final Module sentryModule = SentryModuleKt.getSentryModule();

    public static final Module getSentryModule() {
        return sentryModule;
    }
}
