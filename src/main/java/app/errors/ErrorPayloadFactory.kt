package app.errors

import com.google.gson.JsonObject

object ErrorPayloadFactory {
	@JvmStatic
	fun String.buildErrorPayload(type: String) = JsonObject().apply {
		addProperty("message", this@buildErrorPayload)
		addProperty("type", type)
	}
}
