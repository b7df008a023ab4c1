package app.security;

import android.content.Context;

/**
 * A single check that can be run and then asked for its outcome.
 */
public interface Check {

    /**
     * Runs the check.
     */
    void run(Context context);

    /**
     * Returns whether the check found something.
     */
    boolean isDetected();
}
