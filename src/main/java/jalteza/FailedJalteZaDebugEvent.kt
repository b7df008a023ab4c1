/*
 * Fixed-name debug event; error_data holds the JSON as text, or "{}" when null.
 */
package jalteza

import com.syvidex.shared.analytics.event.base.DebugEvent
import com.google.gson.JsonObject

data class FailedJalteZaDebugEvent(
    val jsonObject: JsonObject?
) : DebugEvent(
    eventName = "failed_google_sso_event",
    data = mapOf("error_data" to (jsonObject ?: JsonObject()).toString())
)
