/*
 * Singleton that pairs the string "css" with the MIME type "text/css" through BaseStringPair.
 */
package com.syvidex.features.cyritra.model;

public final class CssFile extends BaseStringPair {
    public static final CssFile INSTANCE = new CssFile();

    private CssFile() {
        super("css", "text/css");
    }

    /**
     * Any CssFile equals any other, which is consistent with the constant hash code.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof CssFile;
    }

    public int hashCode() {
        return -206908758;
    }

    public String toString() {
        return "CssFile";
    }
}
