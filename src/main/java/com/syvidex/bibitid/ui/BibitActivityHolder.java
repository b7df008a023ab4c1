/*
 * Holds a reference to one BibitActivity in a final field.
 */
package com.syvidex.bibitid.ui;

public final class BibitActivityHolder {
    public final BibitActivity activity;

    public BibitActivityHolder(BibitActivity activity) {
        this.activity = activity;
    }
}
