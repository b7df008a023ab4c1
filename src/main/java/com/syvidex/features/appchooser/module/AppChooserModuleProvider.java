package com.syvidex.features.appchooser.module;

import coroutines.CoroutineScopes;
import di.KoinModuleDsl;

public abstract class AppChooserModuleProvider {

    public static final KoinModuleDsl appChooserModule = CoroutineScopes.module(AppChooserModuleKt$appChooserModule$1.a);

    public static final KoinModuleDsl getAppChooserModule() {
        return appChooserModule;
    }
}
