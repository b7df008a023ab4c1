/*
 * Records a task result under an encoded key and reports status 0 when the task completed.
 * isDetected always returns false, and run does nothing.
 */
package app.security;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.checks.CallbackHandler;
import app.checks.CheckCallback;
import app.checks.ReportSink;

import app.logging.Logger;

public final class PeriodicCheck extends ReportSink {
    public static final int DEFAULT_VALUE;
    public final CheckCallback callback;
    public ScheduledExecutorService executor;
    public ScheduledFuture pendingTask;
    /**
     * Creation time in milliseconds, while executor and pendingTask start null.
     */
    public long startTime = System.currentTimeMillis();

    static {
        DEFAULT_VALUE = 0;
        // Logs an encoded pair once, at class load.
        Logger.log("FC8D", "D9A0EB5EA62DEAA66032");
    }

    public PeriodicCheck(TaskHost taskHost, CheckCallback checkCallback) {
        super(taskHost);
        this.callback = checkCallback;
    }

    @Override
    public final boolean isDetected() {
        return false;
    }

    @Override
    public final void run(Context context) {
    }

    public final void reportResult(TaskResult result) {
        // The result is recorded before the completion test, so incomplete results are stored as
        // well.
        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("D9A0EB5EA62DEAA66032")), result);
        if (result.isCompleted()) {
            String key = StringDecoder.xorDecode(StringDecoder.hexToBytes("D9A0EB5EA62DEAA66032"));
            ((CallbackHandler) this.callback).settings.getClass();
            reportStatus(key, 0);
        }
        result.isPositive();
    }
}
