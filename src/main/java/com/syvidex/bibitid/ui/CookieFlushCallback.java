package com.syvidex.bibitid.ui;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/**
 * A [ValueCallback] that flushes cookies to persistent storage once a cookie operation completes.
 * The received result is ignored.
 */
public final class CookieFlushCallback implements ValueCallback<Boolean> {
    /**
     * Shared stateless instance, so callers need not allocate a new callback per cookie operation.
     */
    public static final CookieFlushCallback instance = new CookieFlushCallback();

    @Override
    public void onReceiveValue(Boolean value) {
        // Runs whether the operation succeeded or not, because the Boolean result is ignored.
        CookieManager.getInstance().flush(); // Flush cookies to storage
    }
}
