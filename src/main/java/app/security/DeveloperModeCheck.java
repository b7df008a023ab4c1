/*
 * Evaluates one probe and reports it under a single encoded key. The constant 1 serves as both the
 * recorded value and the threat value.
 */
package app.security;

import android.content.Context;

import androidx.camera.camera2.internal.V_2;

import app.tasks.ProbeResult;
import app.tasks.TaskRunner;
import app.tasks.TaskState;

public final class DeveloperModeCheck extends StoreOperation {

    public static final int mode = 0;

    public DeveloperModeCheck(TaskHost host, TaskState session) {
        super(host, session);
    }

    @Override
    public final void run(Context context) {
        runProbe(context);
    }

    public final void runProbe(Context context) {
        DetectionResult result = evaluate(new V_2(19, this, context));
        TaskRunner runner = (TaskRunner) request;
        // getClass throws NullPointerException when settings is null, so the check stops before
        // anything is recorded.
        runner.settings.getClass();

        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7B6F643B72FCE9F40")), result);

        // Reportable and detected are checked independently, so one result can both record the
        // value and report a threat.
        if (result.isReportable()) {
            ProbeResult probeResult = runner.settings;
            probeResult.getClass();
            recordValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7B6F643B72FCE9F40")), 1);
        }
        if (result.isDetected()) {
            ProbeResult probeResult2 = runner.settings;
            probeResult2.getClass();
            runner.reportThreat(1, StringDecoder.xorDecode(StringDecoder.hexToBytes("C7B6F643B72FCE9F40")));
        }
    }

}
