/*
 * Exposes the app chooser Koin module, read once at class load, through a static getter.
 */
package com.syvidex.features.appchooser.module;

import org.koin.core.module.Module;

public abstract class AppChooserModuleProvider {

    public static final Module appChooserModule = AppChooserModuleKt.getAppChooserModule();

    public static final Module getAppChooserModule() {
        return appChooserModule;
    }
}
