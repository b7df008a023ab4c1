/*
 * Defines the reveal contract: start and end hooks, scrim color, overlay drawable and reveal
 * geometry, on top of RevealSuper's access to the base view.
 */
package app.reveal;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public interface CircularRevealView extends RevealSuper {
    void onRevealStart();

    void onRevealEnd();

    @ColorInt
    int getCircularRevealScrimColor();

    @Nullable
    RevealInfo getRevealInfo();

    void setCircularRevealOverlayDrawable(@Nullable Drawable drawable);

    void setCircularRevealScrimColor(@ColorInt int color);

    void setRevealInfo(@Nullable RevealInfo revealInfo);
}
