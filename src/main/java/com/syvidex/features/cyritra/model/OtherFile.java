/*
 * Singleton ModelUtils subclass with a private constructor; it has no fields or overrides.
 */
package com.syvidex.features.cyritra.model;

public final class OtherFile extends ModelUtils {
    public static final OtherFile INSTANCE = new OtherFile();

    private OtherFile() {
        super();
    }
}
