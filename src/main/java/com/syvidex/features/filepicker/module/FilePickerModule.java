/*
 * Exposes the Koin module built by FilePickerModuleKt as a static field, created once when the
 * class initializes.
 */
package com.syvidex.features.filepicker.module;

import org.koin.core.module.Module;

public abstract class FilePickerModule {
    public static final Module module = FilePickerModuleKt.getFilePickerModule();

    public static final Module getModule() {
        return module;
    }
}
