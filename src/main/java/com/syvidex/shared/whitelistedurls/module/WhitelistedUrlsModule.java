package com.syvidex.shared.whitelistedurls.module;

import org.koin.core.module.Module;

public abstract class WhitelistedUrlsModule {
    /**
     * Created once at class load, so all callers share one whitelisted URLs module.
     */
    public static final Module whitelistedUrlsModule = WhitelistedUrlsModuleKt.getWhitelistedUrlsModule();

    public static final Module getWhitelistedUrlsModule() {
        return whitelistedUrlsModule;
    }
}
