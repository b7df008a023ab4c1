/*
 * Exposes the in-app Play Store Koin module as one static instance, fetched once when the class
 * initializes and returned unchanged by the getter.
 */
package com.syvidex.features.inappplaystore.module;

import org.koin.core.module.Module;

public abstract class InAppPlayStoreModuleHolder {
    public static final Module inAppPlayStoreModule = InAppPlayStoreModuleKt.getInAppPlayStoreModule();

    public static final Module getInAppPlayStoreModule() {
        return inAppPlayStoreModule;
    }
}
