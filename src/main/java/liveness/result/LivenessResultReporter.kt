/*
 * Turns partner liveness results into UI, analytics and method-channel output. A success shows an
 * alert and logs a state event. A failure first sends its message to the caller through
 * MethodConnection, then builds an error map by failure subtype, logs it to Timber and analytics,
 * and makes the message visible. A null result, or one that is neither Success nor Failed, does
 * nothing. The trackError, trackSuccess and publish helpers make the same MethodConnection and
 * analytics calls directly.
 */
package liveness.result

import appinfo.MethodConnection
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.liveness.api.event.LivenessErrorEvent
import com.syvidex.features.liveness.api.event.LivenessStateEvent
import com.syvidex.features.liveness.api.model.LivenessDetectionResult
import com.syvidex.shared.analytics.event.base.DebugEvent
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.model.PartnerResultModel
import common.ErrorCodeMapper
import liveness.LivenessKeys
import timber.log.Timber

class LivenessResultReporter(
    val analyticsHelper: AnalyticsHelper,
    val methodConnection: MethodConnection,
    val navigationViewModel: NavigationViewModel
) : PartnerResultCallback {
    /**
     * A null model passes the nullable cast and is ignored; a non-null model of another type
     * throws ClassCastException.
     */
    override fun onPartnerResult(model: PartnerResultModel?) =
        handleResult(model as LivenessDetectionResult?)

    fun handleResult(
        result: LivenessDetectionResult?
    ) {
        result?.let { detectionResult ->
            if (detectionResult is LivenessDetectionResult.Success) {
                navigationViewModel.showAlert(true)
                analyticsHelper.logDebugEvent(LivenessStateEvent("detection success"))
            } else if (detectionResult is LivenessDetectionResult.Failed) {
                val tag = LivenessKeys.Reporter.TAG
                val errorMessage = detectionResult.message
                // The caller gets {"error": message} under the reporter tag before any logging
                // happens; trackError sends the same shape.
                methodConnection.sendResult(hashMapOf("error" to errorMessage), tag)
                // Error and ResultEntityError get detailed maps; any other Failed subtype falls
                // back to ErrorCodeMapper with the message alone.
                val errorMap = when (detectionResult) {
                    is LivenessDetectionResult.Failed.Error -> mutableMapOf(
                        "code" to detectionResult.code,
                        "message" to detectionResult.message,
                        "description" to detectionResult.errorDescription
                    )
                    is LivenessDetectionResult.Failed.ResultEntityError -> {
                        val entity = detectionResult.entity
                        // Null entity fields become empty strings so all five keys stay present;
                        // an entity with only code "E1" gives "" for the other three
                        // entity-derived values.
                        mutableMapOf(
                            "code" to (entity.code ?: ""),
                            "message" to detectionResult.message,
                            "description" to (entity.exception?.message ?: ""),
                            "result_transaction_id" to (entity.transactionId ?: ""),
                            "result_message" to (entity.message ?: "")
                        )
                    }
                    else -> ErrorCodeMapper.toMap("message", detectionResult.message)
                }
                Timber.d(with(GsonExt) { errorMap.serialize() })
                // This error log carries no details; they appear only in the debug line above and
                // in the analytics event.
                Timber.e(Throwable("[Liveness] Result error, please check the logs"))
                analyticsHelper.logDebugEvent(LivenessErrorEvent(errorMap))
                navigationViewModel.setMessageVisible(true)
            }
        }
    }

    /** Closes the screen the result came from; the screen sets it. */
    var navigator = LivenessNavigator {}

    /** The page's answers and the debug events go through the reporter itself. */
    val tracker get() = this
    val eventPublisher get() = this

    fun trackError(tag: String, errorMessage: String) = methodConnection.sendResult(hashMapOf("error" to errorMessage), tag)

    fun trackSuccess(data: Map<String, String>, tag: String) = methodConnection.sendResult(data, tag)

    fun publish(event: DebugEvent) = analyticsHelper.logDebugEvent(event)

    companion object
}
