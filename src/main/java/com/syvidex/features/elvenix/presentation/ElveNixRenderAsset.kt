/*
 * Renders a portfolio achievement image. The drawer's asset view is measured and laid out, then
 * drawn over a background fill. The portfolio name, icon, target amount and upper-cased referral
 * code are then painted onto the same canvas. Each text position is a fixed fraction of the canvas
 * size. The listener is called last, after all drawing is done.
 */
package com.syvidex.features.elvenix.presentation

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.features.elvenix.R
import com.syvidex.features.elvenix.ui.PortfolioAchievementAssetDrawer
import java.util.Locale

/**
 * Does nothing when the receiver or its asset is null; all colors, sizes and metrics below come
 * from the asset.
 */
internal fun PortfolioAchievementAssetDrawer?.renderAsset() {
  if (this == null) return
  asset?.let {
    val canvasBackground = it.backgroundColor

    it.view.findViewById<ImageView>(R.id.iv_achievement_background).apply {
      // A code of 9 or more characters picks the long-code background; a null code counts as
      // length 0 through orZero and gets the regular one.
      setImageResource(
          if (model?.referralCode?.length.orZero() > 8) {
            R.drawable.ic_group_background_code_long
          } else {
            R.drawable.ic_group_background
          }
      )
    }

    it.view.apply {
      // AT_MOST lets the view size itself up to the asset's width and height.
      measure(
          View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.AT_MOST)
      )

      // The fill must come before draw so that areas the view leaves transparent show the
      // background color.
      canvas.drawColor(canvasBackground)
      layout(left, top, right, bottom)
      draw(canvas)
    }

    val portfolioName = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      typeface = it.typeface
      color = it.textColor
      textAlign = Paint.Align.CENTER
      // A name of exactly 21 characters gets titleTextSize here but is not cut below, because the
      // cut needs more than 21.
      textSize =
          if (model?.portfolioName?.length.orZero() >= 21) it.textMetrics.titleTextSize else it
              .textMetrics.defaultTextSize
    }

    val bounds = Rect()

    val portfolioNameXPos = canvas.width / 2f

    // Baseline of the name; for a canvas 1000 high it sits near 411.5.
    val portfolioNameYPos = (canvas.height / 2.43f)
    val cropIconSize = Bitmap.createScaledBitmap(icon, it.iconSize, it.iconSize, false)

    val nameText = model?.portfolioName ?: ""
    // Names longer than 21 characters are cut and ellipsized
    if (nameText.length > 21) {
      // A 25-character name keeps its first 21 characters, drops trailing spaces, and gains "..."
      // at the end.
      val modelText = "${nameText.substring(0, 21).trimEnd()}..."
      portfolioName.getTextBounds(modelText, 0, modelText.length, bounds)
      // With center alignment the text is centered one icon width right of middle; for width 1000,
      // icon 40 and text 200, it spans 440 to 640.
      canvas.drawText(
          modelText,
          portfolioNameXPos + cropIconSize.width,
          portfolioNameYPos,
          portfolioName
      )
      // Same example: the icon starts at 500 - (40 + 200) / 2 = 380. Its top is baseline -
      // height/1.2, so its bottom hangs height/6 below the baseline.
      canvas.drawBitmap(
          cropIconSize,
          portfolioNameXPos - (cropIconSize.width + portfolioName.measureText(modelText)) / 2,
          portfolioNameYPos - cropIconSize.height / 1.2f,
          portfolioName
      )
    } else {
      portfolioName.getTextBounds(nameText, 0, nameText.length, bounds)
      canvas.drawText(nameText, portfolioNameXPos + cropIconSize.width, portfolioNameYPos, portfolioName)
      canvas.drawBitmap(
          cropIconSize,
          portfolioNameXPos - (cropIconSize.width + portfolioName.measureText(nameText)) / 2,
          portfolioNameYPos - cropIconSize.height / 1.2f,
          portfolioName
      )
    }

    // A null target amount draws an empty string.
    val model2 = model?.targetAmount ?: ""
    val target = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      typeface = it.typeface
      color = it.textColor
      textAlign = Paint.Align.LEFT
      textSize = it.textMetrics.defaultTextSize
    }

    // Left-aligned start; on a 1000 by 1000 canvas it is x ≈ 151.5, baseline ≈ 704.2.
    val targetXPos = canvas.width / 6.6f

    val targetYPos = (canvas.height / 1.42f)

    target.getTextBounds(model2, 0, model2.length, Rect())
    canvas.drawText(model2, targetXPos, targetYPos, target)

    val referralCode = model?.referralCode ?: ""
    val referralCodeXPos = canvas.width / 1.39f
    val referralCodeYPos = (canvas.height / 1.18f)

    // Upper-casing uses the device's default locale, so casing rules follow that locale.
    val codeText = referralCode.uppercase(Locale.getDefault())
    val referral = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      typeface = it.typeface
      color = it.textColor
      textAlign = Paint.Align.CENTER
      // More than 16 characters uses longTextSize, and 15 or 16 uses mediumTextSize. Anything
      // shorter, including null as 0, uses defaultTextSize.
      textSize = when {
        model?.referralCode?.length.orZero() > 16 -> {
          it.textMetrics.longTextSize
        }
        model?.referralCode?.length.orZero() > 14 -> {
          it.textMetrics.mediumTextSize
        }
        else -> {
          it.textMetrics.defaultTextSize
        }
      }
    }

    referral.getTextBounds(codeText, 0, codeText.length, Rect())

    canvas.drawText(codeText, referralCodeXPos, referralCodeYPos, referral)

    // Called last, so the listener receives the bitmap only after every element has been drawn.
    listener?.onCanvasRendered(canvasBitmap)
  }
}
