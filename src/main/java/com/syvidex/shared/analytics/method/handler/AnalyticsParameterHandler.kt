/*
 * Forwards a parameter call to three trackers: the payload's "parameter" object goes to Sentry,
 * while the whole payload goes to CleverTap navigation logging and to Firebase event logging.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import methodcallback.ParameterCallback
import org.json.JSONObject

/**
 * Get the value of the parameter value and save to analytics
 * like  cleverTap and firebase
 */
class AnalyticsParameterHandler(private val analyticsHelper: AnalyticsHelper) : HandlerBase() {

    override val state = ParameterCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // Because this is a plain let, the block still runs when the payload or its "parameter"
        // object is missing; Sentry then receives null and CleverTap receives the raw, possibly
        // null, payload.
        payload?.optJSONObject("parameter").let {
            analyticsHelper.sentryTracker.setParameters(parameter = it)
            analyticsHelper.cleverTapUseCase.logNavigation(json = payload)
        }
        // A null payload is swapped for an empty JSONObject, so Firebase always receives an
        // object.
        analyticsHelper.firebaseUseCase.logEventFromJson(json = payload ?: JSONObject())
    }
}
