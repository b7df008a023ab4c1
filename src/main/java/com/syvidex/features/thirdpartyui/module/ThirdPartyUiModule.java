/*
 * Reads the Koin module from ThirdPartyUiModuleKt once at class load; the getter returns that
 * instance.
 */
package com.syvidex.features.thirdpartyui.module;

import org.koin.core.module.Module;

public abstract class ThirdPartyUiModule {
    public static final Module thirdPartyUiModule = ThirdPartyUiModuleKt.getThirdPartyUiModule();

    public static final Module getThirdPartyUiModule() {
        return thirdPartyUiModule;
    }
}
