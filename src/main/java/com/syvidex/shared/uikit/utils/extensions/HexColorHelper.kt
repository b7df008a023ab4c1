package com.syvidex.shared.uikit.utils.extensions

/**
 * HexColorHelper helper for formatting colors as hex strings
 */
object HexColorHelper {
    /**
     * Formats a color as an RGB hex string, dropping the alpha channel
     *
     * @param color the color int
     * @return the color in the form "#RRGGBB"
     */
    fun toHexColor(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
}
