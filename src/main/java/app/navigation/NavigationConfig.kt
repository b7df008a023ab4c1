package app.navigation

import app.handler.ActionProvider
import app.handler.HandlerBase
import app.webbridge.StatusBarBridgeHandler
import app.webbridge.StatusBarColorListener
import app.webbridge.ThemeColorBridgeHandler
import app.webbridge.WindowStyleListener

/**
 * Provides the handlers that connect the WebView page with the native side.
 *
 * [callbackStatusBar] Callback for updating the status bar.
 * [callbackBottomBar] Callback for updating the bottom bar.
 *
 */
class NavigationConfig(
    private val callbackStatusBar: WindowStyleListener,
    private val callbackBottomBar: StatusBarColorListener
) : HandlerBase() {
    /**
     * Each read builds new handler instances around the listeners passed to the constructor.
     */
    override val items: List<ActionProvider>
        get() {
            return listOf(
                ThemeColorBridgeHandler(callbackStatusBar),
                StatusBarBridgeHandler(callbackBottomBar)
            )
        }
}
