/*
 * Static helper that sets the start instant on a measurement DeletionRequest builder and returns
 * the builder for chaining.
 */
package app.lorranex;

import android.adservices.measurement.DeletionRequest;

import java.time.Instant;

public abstract class DeletionStart {
    public static DeletionRequest.Builder applyStart(DeletionRequest.Builder builder, Instant instant) {
        return builder.setStart(instant);
    }
}
