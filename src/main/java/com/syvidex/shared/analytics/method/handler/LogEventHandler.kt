/*
 * Reads an event name from the incoming JSON and logs it through the analytics helper if present.
 * The caller then gets a null result under the same id.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.analytics.utils.constants.AnalyticsConstant.EVENT_NAME
import handlerresult.HandlerResult
import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject

class LogEventHandler(
    private val analyticsHelper: AnalyticsHelper,
    private val methodConnection: MethodConnection
) : HandlerBase() {
    private val result = HandlerResult()

    override val state: HandlerState get() = result

    override fun handle(id: String, json: JSONObject?) {
        json.let { incomingMessage ->
            with(JsonExt) { incomingMessage?.getStringOrNull(EVENT_NAME) }?.let { eventName ->
                analyticsHelper.logEvent(eventName)
            }
        }

        // Runs on every call, even when json is null or lacks the event name, so no call goes
        // unanswered.
        methodConnection.sendResult(null, id)
    }
}
