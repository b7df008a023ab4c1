/*
 * A FrameLayout that hands its drawing, opacity, scrim, overlay and reveal state to a
 * RevealHelper, so animators and properties can drive it as a CircularRevealView. The helper calls
 * back through superDraw and superIsOpaque to reach FrameLayout's own behaviour without
 * re-entering these overrides.
 */
package app.reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.math.MathUtils;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealView {

    /**
     * Assigned after the super constructor returns, so any override running during that
     * constructor sees null.
     */
    public final RevealHelper helper;

    public CircularRevealFrameLayout(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public CircularRevealFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.helper = new RevealHelper(this);
    }

    @Override
    public final void onRevealStart() {
        // The start and end hooks only touch the helper and change no state.
        this.helper.getClass();
    }

    @Override
    public final void onRevealEnd() {
        this.helper.getClass();
    }

    @Override
    public final void superDraw(Canvas canvas) {
        // Gives the helper FrameLayout's normal drawing, because calling draw here would loop back
        // into the helper.
        super.draw(canvas);
    }

    @Override
    public final boolean superIsOpaque() {
        return super.isOpaque();
    }

    @Override
    public final void draw(Canvas canvas) {
        RevealHelper revealHelper = this.helper;
        // A null helper can only occur while the super constructor runs, and in that case plain
        // FrameLayout drawing is used.
        if (revealHelper != null) {
            revealHelper.draw(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        return this.helper.overlayDrawable;
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.helper.scrimPaint.getColor();
    }

    @Override
    @Nullable
    public RevealInfo getRevealInfo() {
        RevealHelper revealHelper = this.helper;
        RevealInfo revealInfo = revealHelper.revealInfo;
        if (revealInfo == null) {
            return null;
        }
        // Returns a copy, so callers that change it do not alter the helper's state.
        RevealInfo copy = new RevealInfo(revealInfo);
        // MAX_VALUE marks a reveal that covers the whole view. The copy gets a real radius
        // instead: the distance from the centre to the view's furthest corner, as computed by
        // MathUtils.
        if (copy.radius == Float.MAX_VALUE) {
            float centerX = copy.centerX;
            float centerY = copy.centerY;
            View view = revealHelper.view;
            copy.radius = MathUtils.distanceToFurthestCorner(centerX, centerY, (float) view.getWidth(), (float) view.getHeight());
        }
        return copy;
    }

    @Override
    public final boolean isOpaque() {
        RevealHelper revealHelper = this.helper;
        if (revealHelper != null) {
            // Opaque only when FrameLayout itself is opaque and the reveal info is null or marked
            // full.
            return revealHelper.delegate.superIsOpaque() && revealHelper.isInvisibleRevealInfo(revealHelper.revealInfo);
        }
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        RevealHelper revealHelper = this.helper;
        revealHelper.overlayDrawable = drawable;
        // Invalidates so the next draw shows the new overlay.
        revealHelper.view.invalidate();
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        RevealHelper revealHelper = this.helper;
        revealHelper.scrimPaint.setColor(color);
        // Invalidates so the next draw uses the new scrim color.
        revealHelper.view.invalidate();
    }

    @Override
    public void setRevealInfo(@Nullable RevealInfo revealInfo) {
        // The helper copies or updates in place and does not keep the caller's object.
        this.helper.updateRevealInfo(revealInfo);
    }
}
