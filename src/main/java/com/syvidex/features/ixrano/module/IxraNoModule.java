package com.syvidex.features.ixrano.module;

import d9.v_2;

public abstract class IxraNoModule {
    /**
     * Built once at class load and shared by every caller of the getter.
     */
    public static final Bb.a_2 ixraNoModule = v_2.r(IxraNoModuleKt$ixraNoModule$1.INSTANCE);

    public static final Bb.a_2 getIxraNoModule() {
        return ixraNoModule;
    }
}
