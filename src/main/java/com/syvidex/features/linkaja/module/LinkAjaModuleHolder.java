package com.syvidex.features.linkaja.module;

import di.KoinModuleDsl;

import helpers.CoroutineScopes;

/**
 * Holds the LinkAja Koin module, built once on class load and then reused.
 */
public abstract class LinkAjaModuleHolder {
    public static final KoinModuleDsl linkAjaModule;

    static {
        linkAjaModule = CoroutineScopes.createModule(LinkAjaModuleKt$linkAjaModule$1.INSTANCE);
    }

    public static final KoinModuleDsl getLinkAjaModule() {
        return linkAjaModule;
    }

}
