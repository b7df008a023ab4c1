/*
 * Reports navigation to the fixed "business_docs_capture" view, with an empty url and the document
 * type under "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class SingleUploadImageNavigateEvent(
    val type: String
) : NavigateEvent(
    page = "bibit_business_registration",
    url = "",
    view = "business_docs_capture",
    data = hashMapOf("doc" to type),
)
