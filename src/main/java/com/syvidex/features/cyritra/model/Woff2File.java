/*
 * Singleton that pairs the string "woff2" with the MIME type "font/woff2" through BaseStringPair.
 */
package com.syvidex.features.cyritra.model;

public final class Woff2File extends BaseStringPair {
    public static final Woff2File INSTANCE = new Woff2File();

    private Woff2File() {
        super("woff2", "font/woff2");
    }

    /**
     * Equality is by type alone, so the fixed hash code below stays consistent with it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Woff2File;
    }

    public int hashCode() {
        return 770089985;
    }

    public String toString() {
        return "Woff2File";
    }
}
