/*
 * Handles a bridge message that sets the status bar from two color strings and passes them on to
 * the listener.
 */
package app.webbridge

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.extensions.JsonExt
import org.json.JSONObject
import handlerstate.StatusBarHandlerState

class StatusBarBridgeHandler(
    val callback: StatusBarColorListener
) : HandlerBase() {
    override val state: HandlerState get() = StatusBarHandlerState()

    override fun handle(id: String, json: JSONObject?) {
        with(JsonExt) {
            // If either key is absent the message is ignored; the flag is true only when
            // foregroundColor is exactly "light".
            val backgroundColor = json.getStringOrNull("backgroundColor") ?: return
            val foregroundColor = json.getStringOrNull("foregroundColor") ?: return

            callback.setStatusBarColor(backgroundColor, "light" == foregroundColor)
        }
    }
}
