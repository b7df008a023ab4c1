/*
 * A check that never detects anything: run does nothing and isDetected always returns false.
 */
package app.security;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import app.tasks.Config;
import app.tasks.ManagedTask;
import app.util.Logger;

public final class NoopCheck extends ManagedTask {

    static {
        Logger.register("DBB9E045BE23E1", "D5A17305EFAD58157E9E1ECEC70F1B559A7F299B35F241EE44CA66B48CE8B773836B8582DF3B");
    }

    /**
     * host.reporter must be a Config with a non-null source. Otherwise construction fails with
     * ClassCastException or NullPointerException.
     */
    public NoopCheck(TaskHost host, Context context) {
        super(host);
        new HashSet<>();
        new ArrayList<>();
        ((Config) host.reporter).source.getClass();
    }

    @Override
    public final void run(Context context) {}

    @Override
    public final boolean isDetected() {
        return false;
    }

}
