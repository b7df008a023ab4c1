package com.syvidex.libs.appsflyer.module;

import d9.v_2;

public abstract class AppsflyerModule {
    /**
     * Created once when the class loads.
     */
    public static final Bb.a_2 appsflyerModule = v_2.r(AppsflyerModuleKt$appsflyerModule$1.INSTANCE);

    public static final Bb.a_2 getAppsflyerModule() {
        return appsflyerModule;
    }
}
