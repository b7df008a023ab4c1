/*
 * Reports navigation to a caller-chosen view, with an empty url and the document type under "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class ErrorStateNavigationAction(
    val actionView: String,
    val docType: String
) : NavigateEvent(
    page = "bibit_business_registration",
    url = "",
    view = actionView,
    data = hashMapOf("doc" to docType),
)
