/*
 * Sends each handle call to JagoViewModel.updateRecurring inside a launchThrottle coroutine on
 * DispatchersUtils.default, and keeps the returned job.
 */
package com.syvidex.features.jago.handler.recurring

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostUpdateRecurringState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostUpdateRecurringNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {

    override val state: HandlerState = PostUpdateRecurringState()

    /**
     * Each handle call passes this job to launchThrottle and stores the result back here.
     */
    var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Absent data is sent as an empty JSONObject.
            viewModel.updateRecurring(handlerId, data ?: JSONObject())
        } }
    }
}
