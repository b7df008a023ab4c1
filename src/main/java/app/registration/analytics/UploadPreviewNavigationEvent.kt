/*
 * Reports navigation to the "business_upload_preview" view, with an empty url and the document
 * type under "doc".
 */
package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class UploadPreviewNavigationEvent(
    val docType: String
) : NavigateEvent(
    page = "bibit_business_registration",
    url = "",
    view = "business_upload_preview",
    data = hashMapOf("doc" to docType),
)
