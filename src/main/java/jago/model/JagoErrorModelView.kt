/*
 * Pairs an error's id and JSON body with a debug event; the event has no default and so must
 * always be supplied.
 */
package jago.model

import com.syvidex.features.jago.event.JagoApiErrorDebugEvent
import com.google.gson.JsonObject

data class JagoErrorModelView(
    val id: String = "",
    val error: JsonObject = JsonObject(),
    val event: JagoApiErrorDebugEvent
)
