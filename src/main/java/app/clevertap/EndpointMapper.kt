/*
 * Resolves network endpoint ids, either by an exact, case-sensitive match on an identifier string
 * or from an event group.
 */
package app.clevertap

import com.clevertap.android.sdk.events.EventGroup
import com.clevertap.android.sdk.network.EndpointId

object EndpointMapper {
    fun fromIdentifier(identifier: String): EndpointId {
        // An unknown identifier falls back to ENDPOINT_A1, as does one that differs only in letter
        // case.
        return EndpointId.entries.firstOrNull {
            identifier.equals(it.identifier, ignoreCase = false)
        } ?: EndpointId.ENDPOINT_A1
    }

    fun endpointFor(eventGroup: EventGroup): EndpointId =
        when (eventGroup) {
            EventGroup.PUSH_NOTIFICATION_VIEWED -> EndpointId.ENDPOINT_SPIKY
            EventGroup.REGULAR -> EndpointId.ENDPOINT_A1
            EventGroup.VARIABLES -> EndpointId.ENDPOINT_DEFINE_VARS
        }
}
