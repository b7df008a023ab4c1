/*
 * Holds one process-wide HashMap, created empty and reachable through the class.
 */
package app.cache;

import java.util.HashMap;

public final class SharedCache {
    public static final HashMap cache = new HashMap<>(0);

    private SharedCache() {}
}
