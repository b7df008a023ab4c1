/*
 * Runs a task built from this check and the context, then marks flag 32 on the callback handler
 * and records the result under an encoded key. It reports the configured level if the task
 * completed and raises a detection if the result is positive.
 */
package app.security;

import android.content.Context;

import app.checks.CallbackHandler;
import app.checks.CheckCallback;
import app.checks.ProbeSettings;
import app.checks.ReportSink;

import app.logging.Logger;

public final class ScreenLockCheck extends AbstractSecurityCheck {
    /**
     * Held for the task built in run, which receives this check.
     */
    public final ProviderInfo cameraSupport;

    static {
        Logger.log("D7A0E819B32CFCBD613CE28DD6B0B17501F9F3", "D70780FE9F3608AD8C89384F2DA04BD2859747AD");
    }

    public ScreenLockCheck(TaskHost taskHost, CheckState checkState, CheckCallback checkCallback, ProviderInfo providerInfo) {
        super(taskHost, checkState, checkCallback);
        this.cameraSupport = providerInfo;
    }

    @Override
    public final void run(Context context) {
        // Wraps this check and the context, with the value 12, into a task and captures its
        // TaskResult.
        TaskResult result = ReportSink.execute(new androidx.camera.camera2.internal.V_2(12, this, context));
        CallbackHandler callbackHandler = (CallbackHandler) this.dataSource;
        // Flag 32 is marked on every run, whatever the outcome.
        ReportSink.markFlag(callbackHandler.flags, 32);
        ProbeSettings probeSettings = (ProbeSettings) callbackHandler.settings;
        probeSettings.getLevel();
        // The result is recorded even when the task did not complete.
        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("C18006AB7FFF39549C36DC9F56875F")), result);
        if (result.isCompleted()) {
            reportValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("C18006AB7FFF39549C36DC9F56875F")), probeSettings.getLevel());
        }
        // Completion and positivity are tested separately, so a positive result raises a detection
        // at the settings' level whether or not the value was reported.
        if (result.isPositive()) {
            callbackHandler.onDetected(probeSettings.getLevel(), StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A1F145A731ECAA6A1CE8D0D4B4B37D09E3FDB4525D046D147799")));
        }
    }
}
