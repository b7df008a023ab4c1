/*
 * Handles a registration-status request. It records a tracker error when an earlier job exists and
 * is no longer active, then launches a coroutine that logs a message and calls
 * JagoViewModel.getStatus, storing the returned Job for the next call.
 */
package com.syvidex.features.jago.handler.account

import jagostate.GetStatusState
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetJagoStatusHandler(
    private val viewModel: JagoViewModel
) : HandlerBase(), KoinComponent {
    private var job: Job? = null
    override val state: HandlerState = GetStatusState()
    /**
     * Resolved lazily from Koin on first use, which works because the class implements
     * KoinComponent.
     */
    private val trackerHelper by inject<TrackerHelper>()

    override fun handle(id: String, payload: JSONObject?) {
        if (job != null && job?.isActive == false) {
            trackerHelper.trackError("[Jago] get register status : throttled")
        }

        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            trackerHelper.trackMessage("[Jago] get register status : hit api")
            // A null payload is sent as an empty JSONObject.
            viewModel.getStatus(id, payload ?: JSONObject())
        } }
    }
}
