/*
 * Runs a detection each time run is called and maps the resulting state to pass or fail. It
 * reports that outcome through ResultReporter, and on failure it also calls fail on the task
 * runner. The callback inherited from AbstractCheck must be a TaskRunner, or applyResult throws
 * ClassCastException.
 */
package app.security;

import android.content.Context;

import app.engine.TaskRunner;
import app.engine.TaskState;

import com.aheaditec.talsec.security.l1$a;
import com.aheaditec.talsec.security.q2$a;

public final class SecurityStateCheck extends AbstractCheck {

    /**
     * Created once per check from the constructor's Context. Each applyResult call runs detect on
     * it again.
     */
    public final DetectionRunner detector;

    public SecurityStateCheck(Context context, SharedContext sharedContext, TaskState taskState) {
        super(sharedContext, taskState);
        this.detector = new DetectionRunner(context);
    }

    @Override
    public final void run(Context context) {
        applyResult();
    }

    /**
     * States a and b pass, and c and d fail. Any other state also counts as a failure, so an
     * unrecognised state never reports success.
     */
    public final void applyResult() {
        l1$a state = this.detector.detect();
        boolean isOk;
        switch (state) {
            case a:
            case b:
                isOk = true;
                break;
            case c:
            case d:
                isOk = false;
                break;
            default:
                StringDecoder.xorDecode(StringDecoder.hexToBytes("FFAAFC44A62DEAAA5E27E9D3C5A7AB780DE4"));
                StringDecoder.xorDecode(StringDecoder.hexToBytes("E1A1E04FA227FBBB6B31A6D5C1B9AA7452B7"));
                state.toString();
                isOk = false;
                break;
        }
        TaskRunner runner = (TaskRunner) this.callback;
        runner.handler.getClass();
        // The outcome is reported for both pass and fail, before any call to fail.
        ResultReporter.report(q2$a.j, isOk);
        // A failed state is also handed to the runner as a failure
        if (!isOk) {
            runner.handler.getClass();
            runner.fail(1, StringDecoder.xorDecode(StringDecoder.hexToBytes("FC98DA55B321F3AA6A0AEDC6D9A6AB7E1AF2")));
        }
    }
}
