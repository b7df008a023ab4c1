package navigation.action

import com.google.gson.JsonElement

/**
 * Carries the open-link state as the given JSON value.
 */
data class SetOpenLinkState(val state: JsonElement) : NavigationAction()
