/*
 * Forwards a first-time redemption request to the view model's pocketRequest on a background
 * coroutine and reports a fixed FirstTimeRedemptionState as its state. Each handle call passes the
 * stored job into launchThrottle and keeps the job it returns for the next call.
 */
package com.syvidex.features.jago.handler.sell

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import states.FirstTimeRedemptionState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class FirstTimeInstantRedemptionJagoHandler(private val viewModel: JagoViewModel) : HandlerBase() {
    /**
     * Job returned by the last launchThrottle call; null until handle first runs.
     */
    private var job: Job? = null
    private val redemptionState = FirstTimeRedemptionState()

    override val state: HandlerState get() {
        return redemptionState
    }

    override fun handle(id: String, payload: JSONObject?) {
        val scope = CoroutineScope(DispatchersUtils.default)
        // Throttled with the default delay of launchThrottle
        job = with(ThreadUtils) {
            scope.launchThrottle(job) {
                // A null payload is sent as an empty JSONObject.
                viewModel.pocketRequest(id, payload ?: JSONObject())
            }
        }
    }
}
