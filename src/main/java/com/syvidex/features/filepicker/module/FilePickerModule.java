package com.syvidex.features.filepicker.module;

import di.KoinModuleDsl;
import dsl.CoroutineScopes;

public abstract class FilePickerModule {
    /**
     * Created once when the class loads; getModule returns the same instance each time.
     */
    public static final KoinModuleDsl module = CoroutineScopes.module(FilePickerModuleKt$filePickerModule$1.INSTANCE);

    public static final KoinModuleDsl getModule() {
        return module;
    }
}
