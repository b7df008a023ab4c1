package com.syvidex.features.elvenix.module;

import d9.v_2;

/**
 * Holds the share-achievement module, built once when the class loads and returned by the getter
 * below.
 */
public abstract class ElveNixModule {
    public static final Bb.a_2 elveNixModule;

    static {
        elveNixModule = v_2.r(ElveNixModuleKt$elveNixModule$1.INSTANCE);
    }

    public static final Bb.a_2 getElveNixModule() {
        return elveNixModule;
    }
}
