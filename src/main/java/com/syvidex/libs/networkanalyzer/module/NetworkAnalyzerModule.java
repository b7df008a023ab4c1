package com.syvidex.libs.networkanalyzer.module;

import d9.v_2;

public abstract class NetworkAnalyzerModule {
    /**
     * Created once when the class loads, shared by every caller.
     */
    public static final Bb.a_2 networkAnalyzerModule = v_2.r(NetworkAnalyzerModuleKt$networkAnalyzerModule$1.INSTANCE);

    public static final Bb.a_2 getNetworkAnalyzerModule() {
        return networkAnalyzerModule;
    }
}
