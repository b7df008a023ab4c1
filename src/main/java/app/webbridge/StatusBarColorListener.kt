package app.webbridge

/**
 * Colors a system bar from a hex color the page gives; [StatusBarBridgeHandler] calls it.
 */
interface StatusBarColorListener {
    fun setStatusBarColor(bgColorHex: String, isLightStatusBar: Boolean)
}
