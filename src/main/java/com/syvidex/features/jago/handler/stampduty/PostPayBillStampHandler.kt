/*
 * Forwards a stamp duty bill payment to the view model's payStampDuty on a background coroutine
 * and reports a fixed PostPayBillStampState as its state. Each handle call passes the stored job
 * into launchThrottle and keeps the returned job for the next call.
 */
package com.syvidex.features.jago.handler.stampduty

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import states.PostPayBillStampState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostPayBillStampHandler(private val viewModel: JagoViewModel) : HandlerBase() {
    /**
     * Job returned by the last launchThrottle call; null until handle first runs.
     */
    private var job: Job? = null
    private val redemptionState = PostPayBillStampState()

    override val state: HandlerState get() {
        return redemptionState
    }

    override fun handle(id: String, payload: JSONObject?) {
        val scope = CoroutineScope(DispatchersUtils.default)
        // Throttled with the default delay of launchThrottle
        job = with(ThreadUtils) {
            scope.launchThrottle(job) {
                // A null payload is sent as an empty JSONObject.
                viewModel.payStampDuty(id, payload ?: JSONObject())
            }
        }
    }
}
