package com.syvidex.features.thirdpartyui.module;

import d9.v_2;

/**
 * Holds the third-party UI module, created once at class load.
 */
public abstract class ThirdPartyUiModule {
    public static final Bb.a_2 thirdPartyUiModule;

    static {
        thirdPartyUiModule = v_2.r(ThirdPartyUiModuleKt$thirdPartyUiModule$1.INSTANCE);
    }

    public static final Bb.a_2 getThirdPartyUiModule() {
        return thirdPartyUiModule;
    }
}
