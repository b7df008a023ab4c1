package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * The action name is supplied by the caller, so each submit error reports its own actionId.
 */
data class SubmitErrorActionEvent(
    val docType: String,
    val actionId: String
) : ActionEvent(
    feature = "bibit_independent_registration_action",
    actionName = actionId,
    actionType = "click",
    dataParams = mapOf("doc" to docType)
)
