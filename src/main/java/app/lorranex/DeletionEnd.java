package app.lorranex;

import android.adservices.measurement.DeletionRequest;

import j$.time.Instant;
import j$.time.TimeConversions;

public abstract class DeletionEnd {
    /**
     * Sets the deletion end after converting the desugared instant to the platform type.
     */
    public static DeletionRequest.Builder applyEnd(DeletionRequest.Builder builder, Instant instant) {
        return builder.setEnd(TimeConversions.convert(instant));
    }
}
