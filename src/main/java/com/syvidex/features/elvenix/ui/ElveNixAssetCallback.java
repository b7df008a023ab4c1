package com.syvidex.features.elvenix.ui;

import android.graphics.Bitmap;

/**
 * Hears of the card once it is drawn.
 */
public interface ElveNixAssetCallback {
    void onCanvasRendered(Bitmap bitmap);
}
