/*
 * Runs an EmulatorDetector through evaluate and sets flag 4 on the runner. It then tells the
 * shared backend, under q2$a.e, whether the result was detected, and finally records and reports
 * the outcome with settings.lockScreenValue().
 */
package app.security;

import android.content.Context;

import com.aheaditec.talsec.security.q2$a;

import app.tasks.ManagedTask;
import app.tasks.ProbeSettings;
import app.tasks.TaskRunner;
import app.tasks.TaskState;

public final class LockScreenCheck extends LockScreenBase {

    public static final int mode = 0;

    public LockScreenCheck(TaskHost host, SharedContext backend, TaskState session) {
        super(host, backend, session);
    }

    @Override
    public final void run(Context context) {
        DetectionResult result = evaluate(new EmulatorDetector(this, context));

        TaskRunner runner = (TaskRunner) session;
        ManagedTask.setFlag(runner.flags, 4);

        ProbeSettings settings = (ProbeSettings) runner.settings;
        settings.lockScreenValue();

        // setState runs before any recording, so the backend gets the outcome even if a later
        // recording call throws.
        backend.setState(q2$a.e, result.isDetected());

        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7A6E842BE23ECA07C")), result);

        if (result.isReportable()) {
            recordSetting(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7A6E842BE23ECA07C")), settings.lockScreenValue());
        }

        if (result.isDetected()) {
            // The threat uses a different encoded key from the one passed to recordResult and
            // recordSetting above.
            runner.reportThreat(settings.lockScreenValue(), StringDecoder.xorDecode(StringDecoder.hexToBytes("D1A2F05BB336F7BD")));
        }
    }
}
