/*
 * Singleton subclass of ModelUtils that adds no state or behaviour of its own.
 */
package com.syvidex.features.cyritra.model;

public final class EmptyFile extends ModelUtils {
    public static final EmptyFile INSTANCE = new EmptyFile();

    private EmptyFile() {
        super();
    }
}
