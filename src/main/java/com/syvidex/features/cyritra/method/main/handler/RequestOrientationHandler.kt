/*
 * Maps an orientation name from the message to an ActivityInfo constant, applies it through the
 * requestOrientation callback, and then acknowledges the id with null data.
 */
package com.syvidex.features.cyritra.method.main.handler

import android.content.pm.ActivityInfo
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import state.OrientationResult
import org.json.JSONObject

internal class RequestOrientationHandler(
    private val requestOrientation: (orientation: Int) -> Unit,
    private val sendData: (id: String, data: Any?) -> Unit,
) : HandlerBase() {
    override val state: HandlerState = OrientationResult()

    override fun handle(id: String, json: JSONObject?) {
        // "landscape" and "sensor" pick sensor-driven modes; anything else, including a null json
        // or a missing "value" key, falls back to portrait.
        val orientation = json?.optString("value").let {
            when (it) {
                "landscape" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                "sensor" -> ActivityInfo.SCREEN_ORIENTATION_SENSOR
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        requestOrientation.invoke(orientation)
        sendData.invoke(id, null)
    }
}
