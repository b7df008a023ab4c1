/*
 * Abstract task base that stores a SharedContext and a TaskState for subclasses. It decides
 * isDetected by passing the session settings' hookValue to ManagedTask.isEnabled, so the session
 * must be a TaskRunner whose settings are ProbeSettings.
 */
package app.security;

import app.tasks.ManagedTask;
import app.tasks.ProbeSettings;
import app.tasks.TaskRunner;
import app.tasks.TaskState;
import app.util.Logger;

public abstract class HookCheck extends ManagedTask {

    public final SharedContext backend;
    public final TaskState session;

    static {
        Logger.register("C0AEE847B730", "D55CB42519D4CDDCCB021F29");
    }

    public HookCheck(TaskHost host, SharedContext backend, TaskState session) {
        super(host);
        this.backend = backend;
        this.session = session;
    }

    @Override
    public final boolean isDetected() {
        return ManagedTask.isEnabled(((ProbeSettings) ((TaskRunner) session).settings).hookValue());
    }

}
