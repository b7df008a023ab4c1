package com.syvidex.route.base;

/**
 * Callers get a single untyped value, so they must cast it themselves.
 */
public interface ValueCallback2 {
    void invoke(Object obj);
}
