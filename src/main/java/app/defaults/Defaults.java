/*
 * Holds one int constant, ZERO, set to 0 at class load.
 */
package app.defaults;

public final class Defaults {
    public static final int ZERO;

    static {
        ZERO = 0;
        new Defaults();
    }

    private Defaults() {
    }
}
