/*
 * Wraps a string paired with a JSON body that may be null as a JagoAction.
 */
package jago.model

import com.google.gson.JsonObject

data class SendResponse(val response: Pair<String, JsonObject?>) : JagoAction()
