/*
 * Abstract task base that keeps a SharedContext and a TaskState for subclasses and fixes
 * isDetected. isDetected first requires the session's runner settings to be non-null, then returns
 * ManagedTask.isEnabled called with null.
 */
package app.security;

import app.tasks.ManagedTask;
import app.tasks.TaskRunner;
import app.tasks.TaskState;
import app.util.Logger;

public abstract class BootloaderCheck extends ManagedTask {

    public final SharedContext backend;
    public final TaskState session;

    static {
        Logger.register("C6A0EA43", "C49373599527E4C90173DA97B5D62C81");
    }

    public BootloaderCheck(TaskHost host, SharedContext backend, TaskState session) {
        super(host);
        this.backend = backend;
        this.session = session;
    }

    @Override
    public final boolean isDetected() {
        ((TaskRunner) session).settings.getClass();
        return ManagedTask.isEnabled(null);
    }

}
