/*
 * Gates logcat output behind two flags read from GdCommonJar on every call. The debug methods log
 * under the prefix, then -debug-, then a caller tag, when DEBUG_LOG_ENABLE is set. The sdk methods
 * log under the prefix and -sdk when SDK_LOG_ENABLE is set. Null or empty messages are dropped.
 * Error and warning entries go through SentryLogcatAdapter, while debug and info entries go
 * straight to Log.
 */
package ai.advance.common.utils;

import ai.advance.common.GdCommonJar;

import android.text.TextUtils;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

public class LogUtil {

    private static boolean isDebugLogEnabled() {
        return GdCommonJar.DEBUG_LOG_ENABLE;
    }

    private static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    private static String getLogPrefix() {
        return GdCommonJar.LOG_PREFIX;
    }

    private static boolean isSdkLogEnabled() {
        return GdCommonJar.SDK_LOG_ENABLE;
    }

    public static void debug(String tag, String msg) {
        if (isDebugLogEnabled() && hasText(msg))
            Log.d(getLogPrefix() + "-debug-" + tag, msg);
    }

    /**
     * SentryLogcatAdapter writes to logcat and also records the entry with the Sentry SDK.
     */
    public static void debugE(String tag, String msg) {
        if (isDebugLogEnabled() && hasText(msg))
            SentryLogcatAdapter.e(getLogPrefix() + "-debug-" + tag, msg);
    }

    public static void debugI(String tag, String msg) {
        if (isDebugLogEnabled() && hasText(msg))
            Log.i(getLogPrefix() + "-debug-" + tag, msg);
    }

    public static void debugW(String tag, String msg) {
        if (isDebugLogEnabled() && hasText(msg))
            SentryLogcatAdapter.w(getLogPrefix() + "-debug-" + tag, msg);
    }

    /**
     * Takes no tag, so every sdk entry shares the one prefix-sdk tag and entries can only be told
     * apart by their message text.
     */
    public static void sdkLog(String msg) {
        if (isSdkLogEnabled() && hasText(msg))
            Log.d(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogE(String msg) {
        if (isSdkLogEnabled() && hasText(msg))
            SentryLogcatAdapter.e(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogI(String msg) {
        if (isSdkLogEnabled() && hasText(msg))
            Log.i(getLogPrefix() + "-sdk", msg);
    }

    public static void sdkLogW(String msg) {
        if (isSdkLogEnabled() && hasText(msg))
            SentryLogcatAdapter.w(getLogPrefix() + "-sdk", msg);
    }

}
