/*
 * Exposes a CircularRevealView's RevealInfo as an animatable property named circularReveal. Reads
 * and writes go through the view's getter and setter.
 */
package app.reveal;

import android.util.Property;

public final class CircularRevealProperty extends Property {
    public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty("circularReveal");

    private CircularRevealProperty(String name) {
        super(RevealInfo.class, name);
    }

    @Override
    public final Object get(Object target) {
        // Any target that is not a CircularRevealView throws ClassCastException.
        return ((CircularRevealView) target).getRevealInfo();
    }

    @Override
    public final void set(Object target, Object value) {
        ((CircularRevealView) target).setRevealInfo((RevealInfo) value);
    }
}
