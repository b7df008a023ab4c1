package app.navigation

import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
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
) : ActionProvider() {
    /**
     * Each call builds new handler instances around the listeners passed to the constructor.
     */
    override fun handlers(): List<HandlerBase> {
        return listOf(
            ThemeColorBridgeHandler(callbackStatusBar),
            StatusBarBridgeHandler(callbackBottomBar)
        )
    }
}
