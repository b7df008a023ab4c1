package com.syvidex.features.cyritra.method.main;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * Calls the web UI can make into the host screen; suspending ones deliver their result when ready.
 */
public interface MainBridge {
    Object awaitUserInfo(Continuation<? super String> continuation);

    void dismiss();

    float getFontScale();

    int getStatusBarHeight();

    int getTheme();

    Object loadSettings(Continuation<? super Map<String, ? extends Object>> continuation);

    Object readPreferences(Continuation<? super Map<String, ? extends Object>> continuation);

    void saveValue(String str, String str2);

    void setKeepScreenOn(boolean z);

    void setOrientation(int i);
}
