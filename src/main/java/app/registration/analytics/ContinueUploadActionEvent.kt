/*
 * Reports a "continue" click during registration, storing the document type under the "doc" key.
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

data class ContinueUploadActionEvent(
    val type: String
) : ActionEvent(
    eventName = "bibit_independent_registration_action",
    action = "continue",
    trigger = "click",
    data = hashMapOf("doc" to type),
)
