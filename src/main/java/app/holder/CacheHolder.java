/*
 * Provides one shared Cache, built with a null argument, as INSTANCE.
 */
package app.holder;

public final class CacheHolder {
    public static final Cache INSTANCE = new Cache(null);
}
