/*
 * Reports a retry click with the action "reupload_doc", recording the document type under "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

data class RetryActionEvent(
    val docType: String
) : ActionEvent(
    eventName = "bibit_independent_registration_action",
    action = "reupload_doc",
    trigger = "click",
    data = hashMapOf("doc" to docType)
)
