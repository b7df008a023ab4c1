/*
 * On initialisation, runs one detection through ManagedTask, stores its detected flag in the
 * shared state under q2$a.d, and records the result. It adds the check code when something is
 * detected and reports to the task runner when the run failed.
 */
package app.security;

import android.content.Context;

import com.aheaditec.talsec.security.q2$a;

public final class ResolverCheck extends ProviderCheck {

    public static final int flags = 0;

    public ResolverCheck(final CheckContext checkContext, final CheckState eventSink, final tasks.TaskState callback) {
        super(checkContext, eventSink, callback);
    }

    @Override
    public final void onInitialize(final Context appContext) {
        runChecks(appContext);
    }

    public final void runChecks(final Context appContext) {
        TaskResult result = tasks.ManagedTask.run(() -> ServiceProviderChecker.isBtRedirectedToSystem(appContext));

        // Marks step 2 in the runner's progress; the bare resolverCheckCode call that follows
        // discards its return value.
        tasks.ManagedTask.mark(((tasks.TaskRunner) callback).progress, 2);
        ((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).resolverCheckCode();

        eventSink.setState(q2$a.d, result.detected());
        putResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), result);

        // Detection and failure are tested separately on the same TaskResult, so each branch runs
        // on its own condition.
        if (result.detected()) {
            putValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), ((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).resolverCheckCode());
        }

        if (result.failed()) {
            ((tasks.TaskRunner) callback).report(((tasks.DefaultCheckCodes) ((tasks.TaskRunner) callback).codes).resolverCheckCode(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }
}
