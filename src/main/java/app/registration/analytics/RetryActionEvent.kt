package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Click to reupload a document, logged as action "reupload_doc" with its type.
 */
data class RetryActionEvent(
    val docType: String
) : ActionEvent(
    feature = "bibit_independent_registration_action",
    actionName = "reupload_doc",
    actionType = "click",
    dataParams = mapOf("doc" to docType)
)
