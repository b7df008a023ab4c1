package navigation.action

import com.google.gson.g_2

/**
 * Carries the open-link state as the given g_2 value.
 */
data class SetOpenLinkState(val state: g_2) : NavigationAction()
