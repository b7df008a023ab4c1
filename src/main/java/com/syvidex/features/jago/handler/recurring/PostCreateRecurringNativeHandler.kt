/*
 * Dispatches each handle call to JagoViewModel.createRecurring through launchThrottle, with the
 * handlerId unchanged and a fresh scope on DispatchersUtils.default for each call.
 */
package com.syvidex.features.jago.handler.recurring

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostCreateRecurringState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostCreateRecurringNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {
    override val state: HandlerState = PostCreateRecurringState()

    /**
     * Passed into launchThrottle each time and reassigned to the job it returns.
     */
    private var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Null data goes through as an empty JSONObject.
            viewModel.createRecurring(handlerId, data ?: JSONObject())
        } }
    }
}
