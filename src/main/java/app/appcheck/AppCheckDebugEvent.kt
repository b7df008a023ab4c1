/*
 * Defines an analytics debug event named app_check_action_native whose data map always holds
 * status, in a LinkedHashMap so keys keep insertion order.
 */
package app.appcheck

import com.syvidex.shared.analytics.event.base.DebugEvent

data class AppCheckDebugEvent(
    val isTokenAvailable: Boolean = false,
    val errorMessage: String? = null,
    val status: String
) : DebugEvent(
    eventName = "app_check_action_native",
    data = LinkedHashMap<String, String>().apply {
        /**
         * A false token flag adds no key at all, and a null error message is likewise left out.
         */
        if (isTokenAvailable) {
            this["is_token_available"] = isTokenAvailable.toString()
        }
        if (errorMessage != null) {
            this["error_message"] = errorMessage
        }
        this["status"] = status
    }
)
