/*
 * Forwards each handle call to JagoViewModel.reactivateRecurring, launched via
 * ThreadUtils.launchThrottle on a new CoroutineScope over DispatchersUtils.default.
 */
package com.syvidex.features.jago.handler.recurring

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostRecurringReactivateState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostRecurringReactivateNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {
    override val state: HandlerState = PostRecurringReactivateState()

    /**
     * Holds the job from the previous call, which is given to launchThrottle and then replaced by
     * the newly returned one.
     */
    private var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // When data is null, the view model gets an empty JSONObject instead.
            viewModel.reactivateRecurring(handlerId, data ?: JSONObject())
        } }
    }
}
