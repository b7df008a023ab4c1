/*
 * Sends the same page, view, empty url and "doc" data as SingleUploadImageNavigateEvent; only the
 * class type differs.
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class UploadMultiCameraImageNavigateEvent(
    val type: String
) : NavigateEvent(
    page = "bibit_business_registration",
    url = "",
    view = "business_docs_capture",
    data = hashMapOf("doc" to type),
)
