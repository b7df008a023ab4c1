package com.syvidex.features.uploaddoc.module;

import d9.v_2;

/**
 * Module instance created when the class initialises; the getter returns that one instance.
 */
public abstract class UploadDocModule {
    public static final Bb.a_2 uploadDocModule = v_2.r(UploadDocModuleKt$uploadDocModule$1.INSTANCE);

    public static final Bb.a_2 getUploadDocModule() {
        return uploadDocModule;
    }
}
