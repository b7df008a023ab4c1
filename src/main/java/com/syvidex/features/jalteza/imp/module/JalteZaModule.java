package com.syvidex.features.jalteza.imp.module;

import org.koin.core.module.Module;

/**
 * Koin module for the Google SSO feature.
 */
public abstract class JalteZaModule {
    /**
     * Created once when the class loads and shared.
     */
    public static final Module module = JalteZaModuleKt.getJalteZaModule();

    public static final Module getModule() {
        return module;
    }
}
