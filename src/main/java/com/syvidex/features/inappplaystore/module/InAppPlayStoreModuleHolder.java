package com.syvidex.features.inappplaystore.module;

import di.KoinModuleDsl;

import helpers.CoroutineScopes;

/**
 * Holds this feature's Koin module, built once when the class is first loaded and shared by every
 * caller.
 */
public abstract class InAppPlayStoreModuleHolder {
    public static final KoinModuleDsl inAppPlayStoreModule;

    static {
        inAppPlayStoreModule = CoroutineScopes.createModule(InAppPlayStoreModuleKt$inAppPlayStoreModule$1.INSTANCE);
    }

    public static final KoinModuleDsl getInAppPlayStoreModule() {
        return inAppPlayStoreModule;
    }
}
