/*
 * Callback that first signals readiness, then gives a result code, message and success flag.
 */
package app.liveness;

public interface DetectorCallback2 {
    void onPrepared();

    void onResult(String code, String message, boolean success);
}
