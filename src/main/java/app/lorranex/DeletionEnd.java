/*
 * Static helper that sets the end instant on a measurement DeletionRequest builder and returns the
 * builder for chaining.
 */
package app.lorranex;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

public abstract class DeletionEnd {
    public static DeletionRequest.Builder applyEnd(DeletionRequest.Builder builder, Instant instant) {
        return builder.setEnd(instant);
    }
}
