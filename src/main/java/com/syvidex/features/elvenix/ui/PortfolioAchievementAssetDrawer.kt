/*
 * Bundles the inputs for drawing a share image: the model, the asset styling and the loaded icon,
 * plus the callback to notify. The canvas is created lazily over an ARGB_8888 bitmap that is
 * itself created lazily. The bitmap takes the logo view's measured width and height, and uses 0
 * when the asset or view is null.
 */
package com.syvidex.features.elvenix.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import asset.AchievementAsset
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.features.elvenix.model.ElveNixModelView

internal class PortfolioAchievementAssetDrawer(
    val model: ElveNixModelView?,
    val asset: AchievementAsset?,
    val icon: Bitmap,
) {
    val canvasBitmap: Bitmap by lazy {
        val width = asset?.logoView?.measuredWidth.orZero()
        val height = asset?.logoView?.measuredHeight.orZero()
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    val canvas: Canvas by lazy {
        Canvas(canvasBitmap)
    }

    var listener: ElveNixAssetCallback? = null

    companion object {
        const val UNSET_VALUE = 0
    }
}
