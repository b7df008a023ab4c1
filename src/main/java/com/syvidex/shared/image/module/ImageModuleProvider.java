package com.syvidex.shared.image.module;

import di.KoinModuleDsl;

import dsl.CoroutineScopes;

public abstract class ImageModuleProvider {
    /**
     * The module is built once when the class loads, so every caller gets the same instance.
     */
    public static final KoinModuleDsl imageModule = CoroutineScopes.module(ImageModuleKt$imageModule$1.INSTANCE);

    public static final KoinModuleDsl getImageModule() {
        return imageModule;
    }
}
