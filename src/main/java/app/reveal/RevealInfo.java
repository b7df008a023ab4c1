/*
 * Mutable reveal geometry, made of a centre point and a radius. It has a copy constructor and a
 * zero-filled form reached through an AccessTag argument.
 */
package app.reveal;

import androidx.annotation.NonNull;

public final class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    /**
     * The tag is not used, and all three fields start at 0.
     */
    public RevealInfo(AccessTag accessTag) {
        this();
    }

    private RevealInfo() {
    }

    public RevealInfo(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public RevealInfo(@NonNull RevealInfo revealInfo) {
        this(revealInfo.centerX, revealInfo.centerY, revealInfo.radius);
    }
}
