package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Click on close, tagged with the screen it happened on under the "screen" key.
 */
data class CloseActionEvent(
    val screenView: String
) : ActionEvent(
    feature = "bibit_independent_registration_action",
    actionName = "close",
    actionType = "click",
    dataParams = mapOf("screen" to screenView),
)
