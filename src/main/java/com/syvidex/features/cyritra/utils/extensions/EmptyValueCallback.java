package com.syvidex.features.cyritra.utils.extensions;

import android.webkit.ValueCallback;

/** Callback that ignores the received value. */
public final class EmptyValueCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String value) { /* no-op */ }
}
