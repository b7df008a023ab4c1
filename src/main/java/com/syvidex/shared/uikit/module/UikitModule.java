package com.syvidex.shared.uikit.module;

import org.koin.core.module.Module;

public abstract class UikitModule {

    public static final Module uikitModule = UiKitModuleKt.getUiKitModule();

    public static final Module getUikitModule() {
        return uikitModule;
    }
}
