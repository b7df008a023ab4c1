/*
 * Base for checks that hold a shared CheckState and a CheckCallback. Each reports detection from
 * the level configured in the callback's settings.
 */
package app.security;

import app.checks.CallbackHandler;
import app.checks.CheckCallback;
import app.checks.ProbeSettings;
import app.checks.ReportSink;

import app.logging.Logger;

public abstract class AbstractSecurityCheck extends ReportSink {
    public final CheckCallback dataSource;
    public final CheckState securityState;

    static {
        // Logs a pair of encoded strings once, when the class is first loaded.
        Logger.log("C1A1F145A731ECAA6A1CE8D0D4B4B37D09E3FDB4525D046D147799", "C198D5026C1B32E9E76C84DDB762F7");
    }

    public AbstractSecurityCheck(TaskHost taskHost, CheckState checkState, CheckCallback checkCallback) {
        super(taskHost);
        this.securityState = checkState;
        this.dataSource = checkCallback;
    }

    @Override
    public final boolean isDetected() {
        // Depends only on the level in ProbeSettings. The casts require dataSource to be a
        // CallbackHandler whose settings are ProbeSettings.
        return ReportSink.isActive(((ProbeSettings) ((CallbackHandler) this.dataSource).settings).getLevel());
    }
}
