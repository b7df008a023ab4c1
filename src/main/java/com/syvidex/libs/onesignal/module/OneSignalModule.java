package com.syvidex.libs.onesignal.module;

import d9.v_2;

public abstract class OneSignalModule {
    /**
     * Created once when the class loads.
     */
    public static final Bb.a_2 oneSignalModule = v_2.r(OneSignalModuleKt$oneSignalModule$1.INSTANCE);

    public static final Bb.a_2 getOneSignalModule() {
        return oneSignalModule;
    }
}
