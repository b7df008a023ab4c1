/*
 * Holds the LinkAja Koin module as one static instance, read once during class initialization and
 * returned by the static getter.
 */
package com.syvidex.features.linkaja.module;

import org.koin.core.module.Module;

public abstract class LinkAjaModuleHolder {
    public static final Module linkAjaModule = LinkAjaModuleKt.getLinkAjaModule();

    public static final Module getLinkAjaModule() {
        return linkAjaModule;
    }

}
