package app.webbridge

import methodbridge.HandlerBase
import methodbridge.HandlerState
import com.syvidex.core.utils.extensions.JsonExt
import org.json.JSONObject
import handlerstate.StatusBarHandlerState

class StatusBarBridgeHandler(
    val callback: StatusBarColorListener
) : HandlerBase() {
    override fun newState(): HandlerState = StatusBarHandlerState()

    override fun handleContext(id: String, json: JSONObject?) {
        with(JsonExt) {
            // Both colors must be present; otherwise the call returns and the status bar keeps its
            // current color.
            val backgroundColor = json.getStringOrNull("backgroundColor") ?: return
            val foregroundColor = json.getStringOrNull("foregroundColor") ?: return

            // Any foreground other than exactly "light" passes false.
            callback.setStatusBarColor(backgroundColor, "light" == foregroundColor)
        }
    }
}
