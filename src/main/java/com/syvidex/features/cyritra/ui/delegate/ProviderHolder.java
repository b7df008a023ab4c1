/*
 * ProviderTarget that forwards apply to a delegate fetched on each call from a provider function,
 * which can be set or cleared at any time.
 */
package com.syvidex.features.cyritra.ui.delegate;

import kotlin.jvm.functions.Function0;

import providers.ProviderTarget;

/**
 * Holder for a late-bound delegate provider.
 */
public final class ProviderHolder implements ProviderTarget {

    public Function0<? extends ProviderTarget> provider;

    public void clearProvider() {
        this.provider = null;
    }

    public void setProvider(Function0<? extends ProviderTarget> provider) {
        this.provider = provider;
    }

    @Override
    public void apply() {
        // The field is copied to a local so a clearProvider running between the null check and
        // invoke cannot cause a NullPointerException.
        Function0<? extends ProviderTarget> p = provider;
        if (p == null) return;
        ProviderTarget delegate = p.invoke();
        // A null provider or a null delegate makes apply do nothing.
        if (delegate != null) delegate.apply();
    }
}
