/*
 * Callback for a JavaScript evaluation result; the int kind fixed at construction picks the
 * branch, 0 or any other value. Both branches cast the value to String, so any other type throws
 * ClassCastException.
 */
package com.syvidex.features.cyritra.ui.delegate;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback {
    public final int kind;

    public JsResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onReceiveValue(Object result) {
        switch (this.kind) {
            case 0:
                String res1 = (String) result;
                break;
            default:
                String res2 = (String) result;
                int value = BibitWebViewInterfaceImpl.callbackValue;
                break;
        }
    }
}
