/*
 * Singleton that pairs the string "woff" with the MIME type "font/woff" through BaseStringPair.
 */
package com.syvidex.features.cyritra.model;

public final class WoffFile extends BaseStringPair {
    public static final WoffFile INSTANCE = new WoffFile();

    private WoffFile() {
        super("woff", "font/woff");
    }

    /**
     * Equality is by type alone, so the fixed hash code below stays consistent with it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof WoffFile;
    }

    public int hashCode() {
        return -1221454839;
    }

    public String toString() {
        return "WoffFile";
    }
}
