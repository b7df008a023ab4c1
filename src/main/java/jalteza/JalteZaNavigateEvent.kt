/*
 * Navigation event with an always-empty url; page and view default to register_google and
 * bridging.
 */
package jalteza

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class JalteZaNavigateEvent(
    val pageEvent: String = "register_google",
    val viewEvent: String = "bridging"

) : NavigateEvent(
    page = pageEvent,
    url = "",
    view = viewEvent
)
