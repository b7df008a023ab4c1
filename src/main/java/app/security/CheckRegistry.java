/*
 * Builds one instance of each check from the shared context, task host, session and provider
 * store, and hands them out as a single list through getChecks. getChecks reads the fields the
 * constructor sets, so a registry is complete once construction returns.
 */
package app.security;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.tasks.ReportSink2;
import app.tasks.TaskState;

/**
 * Builds every check and hands them out as one list.
 */
public final class CheckRegistry {

    public final PackageScanner resultSink;
    public final SignatureProbe signatureCheck;
    public final ScreenLockCheck emulatorProbe;
    public final ResolverCheck bootloaderCheck;
    public final LockScreenCheck screenCaptureCheck;
    public final HookProbe hookCheck;

    public final SignatureCheck tamperCheck;
    public final NoopCheck rootCheck;
    public final KeyStoreChecker sessionCheck;
    public final EmulatorCheck devicePropCheck;
    public DeviceSecureCheck keyguardCheck;
    public final DebugCheck developerCheck;
    public final DeveloperModeCheck devModeCheck;

    public SecurityStateCheck debugCheck;

    /**
     * store must be a LivenessResultCache, or the casts below throw ClassCastException. Its
     * results go to SignatureCheck and ScreenLockCheck, and its options go to KeyStoreChecker.
     */
    public CheckRegistry(Context context, SharedContext sharedContext, TaskHost taskHost, ProviderSpec store, ReportSink2 sink, TaskState session) {
        KeyguardHolder keyguardHolder = null;
        keyguardCheck = null;
        debugCheck = null;
        resultSink = null;
        // getSystemService can return null. In that case keyguardHolder stays null,
        // DeviceSecureCheck is never built and keyguardCheck keeps the null set above.
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) keyguardHolder = new KeyguardHolder(keyguardManager);
        hookCheck = new HookProbe(taskHost, sharedContext, session);
        bootloaderCheck = new ResolverCheck(taskHost, sharedContext, session);
        screenCaptureCheck = new LockScreenCheck(taskHost, sharedContext, session);
        signatureCheck = new SignatureProbe(taskHost, sharedContext, session);
        tamperCheck = new SignatureCheck(taskHost, sharedContext, session, ((LivenessResultCache) store).results, sink);
        emulatorProbe = new ScreenLockCheck(taskHost, sharedContext, session, ((LivenessResultCache) store).results);
        rootCheck = new NoopCheck(taskHost, context);
        sessionCheck = new KeyStoreChecker(taskHost, session, context, ((LivenessResultCache) store).options);
        debugCheck = new SecurityStateCheck(context, sharedContext, session);
        devicePropCheck = new EmulatorCheck(taskHost, session);
        if (keyguardHolder != null) keyguardCheck = new DeviceSecureCheck(keyguardHolder, sharedContext, session);
        developerCheck = new DebugCheck(taskHost, session);
        devModeCheck = new DeveloperModeCheck(taskHost, session);
    }

    /**
     * Each call returns a new mutable ArrayList of thirteen checks in a fixed order, so a caller
     * can reorder or remove entries without touching the registry. If no KeyguardManager was
     * available, the deviceSecure slot holds null and callers must skip it.
     */
    public final ArrayList getChecks() {
        // debugCheck and keyguardCheck are not final, so the list holds whatever they reference at
        // the moment of this call.
        SecurityStateCheck securityState = debugCheck;
        DeviceSecureCheck deviceSecure = keyguardCheck;
        KeyStoreChecker keyStore = sessionCheck;
        List<Check> list = Arrays.asList(new Check[]{tamperCheck, bootloaderCheck, emulatorProbe, screenCaptureCheck, hookCheck, signatureCheck, devicePropCheck, securityState, deviceSecure, keyStore, rootCheck, developerCheck, devModeCheck});
        return new ArrayList(list);
    }
}
