/*
 * Reports whether a non-empty string parses as a JSONObject, treating any exception as invalid.
 */
package app.random

import org.json.JSONObject

object JsonValidator {
    fun isValidJson(jsonString: String): Boolean {
        if (jsonString.isEmpty()) {
            return false
        }
        return try {
            JSONObject(jsonString)
            true
        } catch (ex: Exception) {
            return false
        }
    }
}
