package jalteza

import com.syvidex.shared.analytics.event.base.DebugEvent
import com.google.gson.JsonObject
import eventdata.of

/**
 * A null payload is logged as an empty JSON object string rather than being dropped.
 */
data class FailedJalteZaDebugEvent(
    val jsonObject: JsonObject?
) : DebugEvent(
    event = "failed_google_sso_event",
    data = "error_data" of (jsonObject ?: JsonObject()).toString()
)
