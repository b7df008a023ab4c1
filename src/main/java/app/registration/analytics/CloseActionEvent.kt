/*
 * Reports a click on close as an action event, tagging its data map with the given screen name.
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

data class CloseActionEvent(
    val screenView: String
) : ActionEvent(
    eventName = "bibit_independent_registration_action",
    action = "close",
    trigger = "click",
    data = hashMapOf("screen" to screenView),
)
