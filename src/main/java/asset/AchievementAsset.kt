package asset

import android.graphics.Typeface
import android.view.View

/** Text sizes of the achievement card; the renderer reads them under its own names. */
class AchievementTextMetrics(
    val achievementQuoteTextSize: Float,
    val achievementTitleTextSize: Float,
    val achievementSubtitleTextSize: Float,
    val achievementFooterTextSize: Float,
) {
    val titleTextSize get() = achievementTitleTextSize
    val defaultTextSize get() = achievementSubtitleTextSize
    val mediumTextSize get() = achievementQuoteTextSize
    val longTextSize get() = achievementFooterTextSize
}

/** What the achievement card is drawn with: the inflated card view (`logoView`), colours and text sizes. */
class AchievementAsset(
    val typeface: Typeface?,
    val achievementTitleTextColor: Int,
    val achievementSubtitleTextColor: Int,
    val achievementFontFallbackSize: Int,
    val achievementTextMetrics: AchievementTextMetrics,
    val startGradientColor: Int,
    val endGradientColor: Int,
    val logoView: View,
    val width: Int = 1080,
    val height: Int = 1920,
) {
    val view get() = logoView
    val textColor get() = achievementTitleTextColor
    val backgroundColor get() = startGradientColor
    val textMetrics get() = achievementTextMetrics
    val iconSize get() = achievementFontFallbackSize
}
