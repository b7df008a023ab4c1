package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

/**
 * Navigation to the capture page for a single image, with an empty traceId.
 */
data class SingleUploadImageNavigateEvent(
    val type: String
) : NavigateEvent(
    feature = "bibit_business_registration",
    traceId = "",
    pagePath = "business_docs_capture",
    dataParams = mapOf("doc" to type),
)
