/*
 * Holds the jago Koin module, fetched once at class initialization and returned as that same
 * instance by the static getter.
 */
package com.syvidex.features.jago.module;

import org.koin.core.module.Module;

public abstract class JagoModuleHolder {
    public static final Module jagoModule = JagoModuleKt.getJagoModule();

    public static final Module getJagoModule() {
        return jagoModule;
    }

}
