package app.security;

/**
 * Marker interface without members.
 */
public interface Marker {
}
