/*
 * Exposes a CircularRevealView's scrim color as an animatable Integer property. It boxes the value
 * on read and unboxes it on write.
 */
package app.reveal;

import android.util.Property;

public final class ScrimColorProperty extends Property {
    public static final ScrimColorProperty SCRIM_COLOR = new ScrimColorProperty("circularRevealScrimColor");

    private ScrimColorProperty(String name) {
        super(Integer.class, name);
    }

    @Override
    public final Object get(Object target) {
        return Integer.valueOf(((CircularRevealView) target).getCircularRevealScrimColor());
    }

    /**
     * Setting a null value throws NullPointerException when it is unboxed.
     */
    @Override
    public final void set(Object target, Object value) {
        ((CircularRevealView) target).setCircularRevealScrimColor(((Integer) value).intValue());
    }
}
