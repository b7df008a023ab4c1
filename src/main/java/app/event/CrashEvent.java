/*
 * Abstract crash event exposing a code, payload, priority, product data and context, plus a
 * factory that wraps a Crashlytics report.
 */
package app.event;

import com.google.android.datatransport.Priority;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public abstract class CrashEvent {
    public abstract Integer getCode();

    public abstract EventContext getEventContext();

    public abstract Object getPayload();

    public abstract Priority getPriority();

    public abstract ProductData getProductData();

    /**
     * The report becomes the payload at HIGHEST priority, with code, product data and context
     * null; a null report throws from the CrashEventValue constructor.
     */
    public static CrashEventValue fromReport(CrashlyticsReport report) {
        return new CrashEventValue(null, report, Priority.HIGHEST, null, null);
    }
}
