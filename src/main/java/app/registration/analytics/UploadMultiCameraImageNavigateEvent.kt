package app.registration.analytics

import com.syvidex.shared.analytics.event.base.NavigateEvent

/**
 * Logs the same page path and params as SingleUploadImageNavigateEvent; only the class differs.
 */
data class UploadMultiCameraImageNavigateEvent(
    val type: String
) : NavigateEvent(
    feature = "bibit_business_registration",
    traceId = "",
    pagePath = "business_docs_capture",
    dataParams = mapOf("doc" to type),
)
