/*
 * Holds one int constant, and its private constructor keeps other classes from making instances.
 */
package app.security;

public final class ResultCodes {
    public static final int zero = 0;

    static {
        new ResultCodes();
    }

    private ResultCodes() {
    }
}
