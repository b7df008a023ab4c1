package com.syvidex.route.base;

/**
 * Callers get a single value of the type they name.
 */
public interface ValueCallback2<T> {
    void invoke(T obj);
}
