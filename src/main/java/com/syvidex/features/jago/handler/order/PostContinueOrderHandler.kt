/*
 * Routes each handle call to JagoViewModel.continueOrder, running it in a coroutine that
 * ThreadUtils.launchThrottle starts on DispatchersUtils.default.
 */
package com.syvidex.features.jago.handler.order

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostContinueOrderState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostContinueOrderHandler(val viewModel: JagoViewModel) : HandlerBase() {

    override val state: HandlerState = PostContinueOrderState()

    /**
     * Holds the previous job, which is handed to launchThrottle on the next call and replaced by
     * its result.
     */
    private var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // An absent payload is sent as an empty JSONObject, never as null.
            viewModel.continueOrder(handlerId, data ?: JSONObject())
        } }
    }

}
