package com.syvidex.shared.session.module;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleDSLKt;

public abstract class SessionModule {

    /**
     * sessionModule holds the definitions as a Module receiver lambda; the module is built from it.
     */
    public static final Module sessionModule = ModuleDSLKt.module(false, SessionModuleKt.getSessionModule());

    public static final Module getSessionModule() {
        return sessionModule;
    }
}
