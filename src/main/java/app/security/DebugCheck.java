/*
 * Runs one probe through evaluate and reports its outcome under a single encoded key. It always
 * records the DetectionResult, records 1 or 0 when the result is reportable, and reports a threat
 * with that same number when the result is detected.
 */
package app.security;

import android.content.Context;

import androidx.camera.camera2.internal.V_2;

import app.tasks.ProbeSettings;
import app.tasks.TaskRunner;
import app.tasks.TaskState;

public final class DebugCheck extends DebugCheckBase {

    public static final int mode = 0;

    public DebugCheck(TaskHost host, TaskState session) {
        super(host, session);
    }

    @Override
    public final void run(Context context) {
        runProbe(context);
    }

    public final void runProbe(Context context) {
        DetectionResult result = evaluate(new V_2(14, this, context));

        TaskRunner runner = (TaskRunner) session;
        boolean enabled = ((ProbeSettings) runner.settings).options.enabled;

        // The number comes from settings.options.enabled. With enabled true, both the recorded
        // value and the threat carry 1; with false, both carry 0. Reportable and detected are
        // tested separately, so both branches can run.
        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF37ABD26FD")), result);

        if (result.isReportable()) {
            ProbeSettings settings = (ProbeSettings) runner.settings;
            recordValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF37ABD26FD")), !settings.options.enabled ? Integer.valueOf(0) : Integer.valueOf(1));
        }
        if (result.isDetected()) {
            ProbeSettings settings2 = (ProbeSettings) runner.settings;
            runner.reportThreat(!settings2.options.enabled ? Integer.valueOf(0) : Integer.valueOf(1), StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF37ABD26FD")));
        }
    }

}
