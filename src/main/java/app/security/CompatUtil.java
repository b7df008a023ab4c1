/*
 * Gives typed, one-call access to the newer Android back-navigation, package-manager flag,
 * typed-parcelable and WebView settings APIs. Each method is a single static call with no shared
 * state, and the caller supplies the dispatcher, package manager, bundle, intent or settings
 * object. Nothing here checks the running release, so callers must only reach these methods on a
 * release that has the underlying APIs.
 */
package app.security;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Messenger;
import android.webkit.WebSettings;

import com.syvidex.bibitid.ui.BackHandler;

/**
 * Thin wrappers around newer platform APIs.
 */
public abstract class CompatUtil {

    // --- Bundle helpers ---

    public static Object getProfilePictureUri(Bundle data) {
            // The class-typed getParcelable returns null when the key is absent or its value is
            // not a Uri, so callers must handle null.
            return data.getParcelable(
                    "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                    Uri.class
            );
    }

    // --- Back callback registration ---

    public static void registerAppBackCallback(
            android.window.OnBackInvokedDispatcher dispatcher, BackHandler callback
    ) {
        dispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
        );
    }

    /**
     * Registers at the same default priority as registerAppBackCallback and differs from it only
     * in the callback type it accepts.
     */
    public static void registerDefaultBackCallback(
            android.window.OnBackInvokedDispatcher dispatcher,
            androidx.appcompat.app.K_2 callback
    ) {
        dispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
        );
    }

    /**
     * PRIORITY_OVERLAY ranks above PRIORITY_DEFAULT, so this callback gets back events ahead of
     * those registered by the two methods above.
     */
    public static void registerHighPriorityBackCallback(
            android.window.OnBackInvokedDispatcher dispatcher,
            androidx.appcompat.app.K_2 callback
    ) {
        dispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback
        );
    }

    // --- Platform info flags ---

    public static android.content.pm.PackageManager.PackageInfoFlags packageFlagsNone() {
            return android.content.pm.PackageManager.PackageInfoFlags.of(0L);
    }

    public static android.content.pm.PackageManager.ApplicationInfoFlags applicationFlagsWithMetaData() {
            return android.content.pm.PackageManager.ApplicationInfoFlags
                    .of(android.content.pm.PackageManager.GET_META_DATA);
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as implicit
     * launches require.
     */
    public static android.content.pm.PackageManager.ResolveInfoFlags resolveFlagsDefaultOnly() {
            return android.content.pm.PackageManager.ResolveInfoFlags
                    .of(android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static android.content.pm.PackageManager.ComponentInfoFlags componentFlagsNone() {
            return android.content.pm.PackageManager.ComponentInfoFlags.of(0L);
    }

    public static ProviderInfo resolveDataProvider(
            android.content.pm.PackageManager pm,
            android.content.pm.PackageManager.ComponentInfoFlags flags
    ) {
            // Returns null when no installed provider has this authority, so callers must treat
            // null as "not present".
            return pm.resolveContentProvider("com.huawei.appmarket.commondata", flags);
    }

    public static android.content.pm.PackageManager.ApplicationInfoFlags applicationFlagsNone() {
            return android.content.pm.PackageManager.ApplicationInfoFlags.of(0L);
    }

    // --- Back callback ---

    public static android.window.OnBackInvokedCallback toBackCallback(Object backEvent) {
            // A plain cast: any object that is not an OnBackInvokedCallback throws
            // ClassCastException, and null passes through as null.
            return (android.window.OnBackInvokedCallback) backEvent;
    }

    // --- Intent extras ---

    public static Object getClientMessenger(Intent intent) {
            // Returns null when the extra is missing or is not a Messenger; getDialogIntent below
            // behaves the same way for a PendingIntent.
            return intent.getParcelableExtra(
                    "ClientCallbackMessenger", Messenger.class
            );
    }

    public static Object getDialogIntent(Bundle resultData) {
            return resultData.getParcelable(
                    "dialog.intent", PendingIntent.class
            );
    }

    // --- WebView ---

    /**
     * Disables algorithmic darkening of web content.
     */
    public static void disableAlgorithmicDarkening(WebSettings webSettings) {
            webSettings.setAlgorithmicDarkeningAllowed(false);
    }
}
