/*
 * Holds a host view's reveal state and does its drawing: base content, an optional full-size scrim
 * and an optional overlay drawable centred on the reveal point. The host must be both a View and a
 * RevealSuper, and drawing and opacity reach its super methods through the delegate.
 * updateRevealInfo keeps one mutable RevealInfo. It stores any radius that reaches the furthest
 * corner as Float.MAX_VALUE.
 */
package app.reveal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import app.math.MathUtils;

public final class RevealHelper {
    public final RevealSuper delegate;
    public Drawable overlayDrawable;
    @Nullable
    public RevealInfo revealInfo;
    public final Paint scrimPaint;
    public final View view;

    public RevealHelper(RevealSuper revealSuper) {
        this.delegate = revealSuper;
        // Passing a RevealSuper that is not a View throws ClassCastException here.
        View hostView = (View) revealSuper;
        this.view = hostView;
        // Clearing willNotDraw stops the view from skipping its own drawing, so the scrim and
        // overlay get painted.
        hostView.setWillNotDraw(false);
        new Path();
        new Paint(7);
        // Flag 1 is anti-aliasing. The color starts at 0 with zero alpha, so no scrim is drawn
        // until a color is set.
        this.scrimPaint = new Paint(1);
        this.scrimPaint.setColor(0);
    }

    public final void draw(Canvas canvas) {
        boolean invisibleRevealInfo = isInvisibleRevealInfo(this.revealInfo);
        Paint paint = this.scrimPaint;
        RevealSuper revealSuper = this.delegate;
        View hostView = this.view;
        if (!invisibleRevealInfo) {
            revealSuper.superDraw(canvas);
            // A scrim with zero alpha is skipped rather than drawn as an invisible rectangle.
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) hostView.getWidth(), (float) hostView.getHeight(), paint);
            }
        } else {
            revealSuper.superDraw(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) hostView.getWidth(), (float) hostView.getHeight(), paint);
            }
        }
        Drawable drawable = this.overlayDrawable;
        if (drawable != null && this.revealInfo != null) {
            Rect bounds = drawable.getBounds();
            // The offsets put the drawable's bounds centre on the reveal centre. For example,
            // centre (100,80) with 40x20 bounds translates by (80,70).
            float width = this.revealInfo.centerX - (((float) bounds.width()) / 2.0f);
            float height = this.revealInfo.centerY - (((float) bounds.height()) / 2.0f);
            canvas.translate(width, height);
            this.overlayDrawable.draw(canvas);
            // Translating back restores the canvas for anything drawn after the overlay.
            canvas.translate(-width, -height);
        }
    }

    final boolean isInvisibleRevealInfo(@Nullable RevealInfo info) {
        // Both null and a MAX_VALUE radius mean no partial reveal is in effect.
        if (info == null || info.radius == Float.MAX_VALUE) {
            return true;
        }
        return false;
    }

    public final void updateRevealInfo(@Nullable RevealInfo newInfo) {
        View hostView = this.view;
        if (newInfo == null) {
            this.revealInfo = null;
        } else {
            // An existing RevealInfo is updated field by field, and a first value is copied, so
            // the caller's object is never held.
            RevealInfo current = this.revealInfo;
            if (current == null) {
                this.revealInfo = new RevealInfo(newInfo);
            } else {
                float centerX = newInfo.centerX;
                float centerY = newInfo.centerY;
                float radius = newInfo.radius;
                current.centerX = centerX;
                current.centerY = centerY;
                current.radius = radius;
            }
            // A radius that covers the whole view is stored as Float.MAX_VALUE
            if (newInfo.radius + 1.0E-4f >= MathUtils.distanceToFurthestCorner(newInfo.centerX, newInfo.centerY, (float) hostView.getWidth(), (float) hostView.getHeight())) {
                // The test uses the new values. The 1e-4 margin absorbs float rounding, so a
                // radius equal to the corner distance counts as full.
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        // Invalidates even after clearing to null, so the view redraws without the reveal.
        hostView.invalidate();
    }
}
