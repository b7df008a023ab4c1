package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

/**
 * Navigation to the upload preview page, with the document type under "doc" and empty traceId.
 */
data class UploadPreviewNavigationEvent(
    val docType: String
) : NavigateEvent(
    feature = "bibit_business_registration",
    traceId = "",
    pagePath = "business_upload_preview",
    dataParams = mapOf("doc" to docType),
)
