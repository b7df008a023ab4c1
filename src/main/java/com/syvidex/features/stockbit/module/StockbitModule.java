/*
 * Caches the Koin module from StockbitModuleKt at class load and returns it from the getter.
 */
package com.syvidex.features.stockbit.module;

import org.koin.core.module.Module;

public abstract class StockbitModule {
    public static final Module stockbitModule = StockbitModuleKt.getStockbitModule();

    public static final Module getStockbitModule() {
        return stockbitModule;
    }
}
