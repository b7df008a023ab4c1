/*
 * Reports a click whose action name comes from the caller's actionId, with the document type under
 * "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

data class SubmitErrorActionEvent(
    val docType: String,
    val actionId: String
) : ActionEvent(
    eventName = "bibit_independent_registration_action",
    action = actionId,
    trigger = "click",
    data = hashMapOf("doc" to docType)
)
