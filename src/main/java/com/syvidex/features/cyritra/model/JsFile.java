/*
 * Singleton that pairs the string "js" with the MIME type "text/javascript" through
 * BaseStringPair.
 */
package com.syvidex.features.cyritra.model;

public final class JsFile extends BaseStringPair {
    public static final JsFile INSTANCE = new JsFile();

    private JsFile() {
        super("js", "text/javascript");
    }

    /**
     * Any JsFile equals any other, which is consistent with the constant hash code.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof JsFile;
    }

    public int hashCode() {
        return -1608692614;
    }

    public String toString() {
        return "JsFile";
    }
}
