/*
 * Base for checks that hold the shared check state and task state. setEnabled stores the flag in
 * that state and, when the check is switched on, also reports code 0 through the task runner.
 */
package app.security;

import bootstrap.Registrar;

import com.aheaditec.talsec.security.q2$a;

public abstract class AbstractToggleCheck implements Check {
    static {
        Registrar.register("", "");
    }

    public final CheckState eventSink;
    public final tasks.TaskState callback;

    public AbstractToggleCheck(final CheckState eventSink, final tasks.TaskState callback) {
        this.eventSink = eventSink;
        this.callback = callback;
    }

    @Override
    public boolean isDetected() {
        return false;
    }

    public final void setEnabled(final boolean isEnabled) {
        eventSink.setState(q2$a.l, isEnabled);

        // Only enabling sends a report; disabling just updates the state. The cast needs callback
        // to be a TaskRunner at runtime.
        if (isEnabled) {
            ((tasks.TaskRunner) callback).report(0, StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }
}
