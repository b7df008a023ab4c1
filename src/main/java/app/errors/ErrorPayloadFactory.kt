/*
 * Builds Gson error objects holding a message and a type.
 */
package app.errors

import com.google.gson.JsonObject

object ErrorPayloadFactory {
	@JvmStatic
	fun String.buildErrorPayload(type: String) = JsonObject().apply {
		addProperty("message", this@buildErrorPayload)
		addProperty("type", type)
	}

	/**
	 * Without JvmName this would clash with the extension, which also compiles to a static
	 * buildErrorPayload(String, String).
	 */
	@JvmStatic
	@JvmName("buildErrorPayloadOf")
	fun buildErrorPayload(message: String, code: String) = message.buildErrorPayload(code)
}
