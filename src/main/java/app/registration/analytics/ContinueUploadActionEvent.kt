package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Click to continue uploading; the document type goes under the "doc" key.
 */
data class ContinueUploadActionEvent(
    val type: String
) : ActionEvent(
    feature = "bibit_independent_registration_action",
    actionName = "continue",
    actionType = "click",
    dataParams = mapOf("doc" to type),
)
