/*
 * Evaluates one probe, sets flag 64 on the runner, and records and reports the outcome under one
 * encoded key, using settings.emulatorValue() as the number. isDetected comes from SessionCheck,
 * which reads the same emulatorValue.
 */
package app.security;

import android.content.Context;

import androidx.camera.camera2.internal.V_2;

import app.tasks.ManagedTask;
import app.tasks.ProbeSettings;
import app.tasks.TaskRunner;
import app.tasks.TaskState;

public final class EmulatorCheck extends SessionCheck {

    public static final int mode = 0;

    public EmulatorCheck(TaskHost host, TaskState session) {
        super(host, session);
    }

    @Override
    public final void run(Context context) {
        DetectionResult result = evaluate(new V_2(18, this, context));

        TaskRunner runner = (TaskRunner) session;
        // The flag is set after evaluate returns and before anything is recorded, whatever the
        // result.
        ManagedTask.setFlag(runner.flags, 64);

        ProbeSettings settings = (ProbeSettings) runner.settings;
        settings.emulatorValue();

        recordResult(StringDecoder.xorDecode(StringDecoder.hexToBytes("DBADE342A121F9BB673AE8EAD3A6AA741B")), result);

        if (result.isReportable()) {
            recordValue(StringDecoder.xorDecode(StringDecoder.hexToBytes("DBADE342A121F9BB673AE8EAD3A6AA741B")), settings.emulatorValue());
        }

        if (result.isDetected()) {
            runner.reportThreat(settings.emulatorValue(), StringDecoder.xorDecode(StringDecoder.hexToBytes("DBADE342A121F9BB673AE8EAD3A6AA741B")));
        }
    }

}
