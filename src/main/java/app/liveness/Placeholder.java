/*
 * Declares an empty final class with no fields or methods.
 */
package app.liveness;

public final class Placeholder {

}
