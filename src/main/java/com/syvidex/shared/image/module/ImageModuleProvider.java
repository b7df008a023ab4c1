/*
 * Holds the image Koin Module, built once at class initialization and returned by the getter.
 */
package com.syvidex.shared.image.module;

import org.koin.core.module.Module;

public abstract class ImageModuleProvider {
    public static final Module imageModule = ImageModuleKt.getImageModule();

    public static final Module getImageModule() {
        return imageModule;
    }
}
