package com.syvidex.features.stockbit.module;

import d9.v_2;

/**
 * Holds the Stockbit module, built once at class load and shared by every caller of the getter.
 */
public abstract class StockbitModule {
    public static final Bb.a_2 stockbitModule;

    static {
        stockbitModule = v_2.r(StockbitModuleKt$stockbitModule$1.INSTANCE);
    }

    public static final Bb.a_2 getStockbitModule() {
        return stockbitModule;
    }
}
