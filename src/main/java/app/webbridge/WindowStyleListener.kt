package app.webbridge

/**
 * Colors the status bar from a hex color or a color resource; [ThemeColorBridgeHandler] calls it.
 */
interface WindowStyleListener {
    fun setStatusBarColor(bgColorHex: String, isLightStatusBar: Boolean)

    fun setStatusBarColorRes(colorRes: Int, isLightStatusBar: Boolean)
}
