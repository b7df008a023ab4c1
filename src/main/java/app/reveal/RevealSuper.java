/*
 * Lets a helper reach the host view's base draw and isOpaque implementations.
 */
package app.reveal;

import android.graphics.Canvas;

public interface RevealSuper {
    void superDraw(Canvas canvas);

    boolean superIsOpaque();
}
