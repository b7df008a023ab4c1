/*
 * Declares operations supplied by the host side. The id lookups are suspend-style: they return
 * Object and deliver a String through the Continuation. The rest are synchronous calls for window
 * metrics, settings and dismissal.
 */
package com.syvidex.features.cyritra.method.main;

import kotlin.coroutines.Continuation;

public interface MainBridge {
    Object getPlayerId(Continuation<? super String> continuation);

    void dismiss();

    float getFontScale();

    int getNavigationBarHeight();

    int getTopInsetHeight();

    Object getInstallationId(Continuation<? super String> continuation);

    Object getDeviceId(Continuation<? super String> continuation);

    void saveValue(String str, String str2);

    void setKeepScreenOn(boolean z);

    void setOrientation(int i);
}
