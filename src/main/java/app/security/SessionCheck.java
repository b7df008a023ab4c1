/*
 * Abstract task base keeping a TaskState. isDetected passes the session settings' emulatorValue to
 * ManagedTask.isEnabled, so the session must be a TaskRunner holding ProbeSettings. EmulatorCheck
 * inherits this.
 */
package app.security;

import app.tasks.ManagedTask;
import app.tasks.ProbeSettings;
import app.tasks.TaskRunner;
import app.tasks.TaskState;

public abstract class SessionCheck extends ManagedTask {

    public final TaskState session;

    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("DBADE342A121F9BB673AE8EAD3A6AA741B"));
    }

    public SessionCheck(TaskHost host, TaskState session) {
        super(host);
        this.session = session;
    }

    @Override
    public final boolean isDetected() {
        return ManagedTask.isEnabled(((ProbeSettings) ((TaskRunner) session).settings).emulatorValue());
    }
}
