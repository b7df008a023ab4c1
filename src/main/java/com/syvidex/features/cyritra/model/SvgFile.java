/*
 * Singleton that pairs the string "svg" with the MIME type "image/svg+xml" through BaseStringPair.
 */
package com.syvidex.features.cyritra.model;

public final class SvgFile extends BaseStringPair {
    public static final SvgFile INSTANCE = new SvgFile();

    private SvgFile() {
        super("svg", "image/svg+xml");
    }

    /**
     * Equality is by type alone, so the fixed hash code below stays consistent with it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof SvgFile;
    }

    public int hashCode() {
        return 1183053451;
    }

    public String toString() {
        return "SvgFile";
    }
}
