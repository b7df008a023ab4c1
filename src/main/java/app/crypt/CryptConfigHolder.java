/*
 * Holds one shared CryptConfig, DEFAULT, built with a null argument.
 */
package app.crypt;

public final class CryptConfigHolder {
    public static final CryptConfig DEFAULT = new CryptConfig(null);
}
