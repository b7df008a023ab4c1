/*
 * Reports a click to retake a capture, recording the document type under "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

data class RetakeCaptureActionEvent(
    val type: String
) : ActionEvent(
    eventName = "bibit_independent_registration_action",
    action = "retake_capture",
    trigger = "click",
    data = hashMapOf("doc" to type),
)
