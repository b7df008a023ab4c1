/*
 * Marker interface that declares no members and no behaviour.
 */
package app.liveness;

public interface LivenessMarker {
}
