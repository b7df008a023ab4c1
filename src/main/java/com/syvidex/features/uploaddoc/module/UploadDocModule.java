/*
 * Caches the Koin module from UploadDocModuleKtKt at class load; the getter returns that instance.
 */
package com.syvidex.features.uploaddoc.module;

import org.koin.core.module.Module;

public abstract class UploadDocModule {
    public static final Module uploadDocModule = UploadDocModuleKtKt.getUploadDocModule();

    public static final Module getUploadDocModule() {
        return uploadDocModule;
    }
}
