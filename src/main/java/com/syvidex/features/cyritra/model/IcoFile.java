package com.syvidex.features.cyritra.model;

/**
 * Singleton that pairs the string "ico" with the MIME type "image/vnd.microsoft.icon" through
 * BaseStringPair.
 */
public final class IcoFile extends BaseStringPair {
    public static final IcoFile INSTANCE = new IcoFile();

    private IcoFile() {
        super("ico", "image/vnd.microsoft.icon");
    }

    /**
     * Equality is by type alone, so the fixed hash code below stays consistent with it.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof IcoFile;
    }

    public int hashCode() {
        return 361385532;
    }

    public String toString() {
        return "IcoFile";
    }
}
