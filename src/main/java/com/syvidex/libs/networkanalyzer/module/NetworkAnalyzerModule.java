/*
 * Holds the Koin module from NetworkAnalyzerModuleKt in a static field set once at class load and
 * returned by the getter.
 */
package com.syvidex.libs.networkanalyzer.module;

import org.koin.core.module.Module;

public abstract class NetworkAnalyzerModule {
    public static final Module networkAnalyzerModule = NetworkAnalyzerModuleKt.getNetworkAnalyzerModule();

    public static final Module getNetworkAnalyzerModule() {
        return networkAnalyzerModule;
    }
}
