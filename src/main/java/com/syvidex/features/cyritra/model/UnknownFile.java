/*
 * Single shared ModelUtils instance, adding no fields or methods beyond its parent.
 */
package com.syvidex.features.cyritra.model;

public final class UnknownFile extends ModelUtils {
    public static final UnknownFile INSTANCE = new UnknownFile();

    private UnknownFile() {
        super();
    }
}
