package com.syvidex.shared.partner.module;

import org.koin.core.module.Module;

/**
 * Holds the partner Koin module (the partner screen's view model and the web view's asset
 * loader), as KoinInitializer asks for it.
 */
public abstract class PartnerModule {
    public static final Module partnerModule = PartnerModuleKt.getPartnerModule();

    public static final Module getPartnerModule() {
        return partnerModule;
    }
}
