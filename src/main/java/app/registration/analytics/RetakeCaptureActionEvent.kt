package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Click to retake a capture, with the document type under "doc".
 */
data class RetakeCaptureActionEvent(
    val type: String
) : ActionEvent(
    feature = "bibit_independent_registration_action",
    actionName = "retake_capture",
    actionType = "click",
    dataParams = mapOf("doc" to type),
)
