/*
 * Exposes the JsonValidator singleton through a static field named randomHolder.
 */
package app.random;

public final class RandomHolderProvider {

    public static final JsonValidator randomHolder = JsonValidator.INSTANCE;
}
