/*
 * Handles a bridge message that sets window colors, preferring explicit color strings and falling
 * back to a named color resource.
 */
package app.webbridge

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.extensions.JsonExt
import org.json.JSONObject
import handlerstate.ThemeColorHandlerState

class ThemeColorBridgeHandler(
    val callback: WindowStyleListener
) : HandlerBase() {
    override val state: HandlerState get() = ThemeColorHandlerState()

    override fun handle(id: String, json: JSONObject?) {
        with(JsonExt) {
            val backgroundColor = json.getStringOrNull("backgroundColor")
            // foregroundColor is read only when backgroundColor is present; a missing pair sends
            // control to the fallback branch.
            val foregroundColor = backgroundColor?.let { json.getStringOrNull("foregroundColor") }

            if (backgroundColor == null || foregroundColor == null) {
                val needLightStatusBar: Boolean
                // Only "emerald" picks the app color resource with the flag false; any other
                // value, or none at all, picks white with the flag true.
                val color = when (json.getStringOrNull("color")) {
                    "emerald" -> run {
                        needLightStatusBar = false
                        // app color resource id
                        2131099774
                    }

                    else -> run {
                        needLightStatusBar = true
                        android.R.color.white
                    }
                }

                // Returns here so the string-based call below never runs for the fallback.
                callback.setStatusBarColorRes(color, needLightStatusBar)
                return
            }

            callback.setStatusBarColor(backgroundColor, "light" == foregroundColor)
        }
    }
}
