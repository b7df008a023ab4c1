/*
 * Hands each handle call to JagoViewModel.roboTopUp, run in a coroutine that launchThrottle starts
 * on DispatchersUtils.default.
 */
package com.syvidex.features.jago.handler.order

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostOrderBuyRoboState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostOrderBuyRoboNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {
    override val state: HandlerState = PostOrderBuyRoboState()

    /**
     * Holds the last launched job; launchThrottle gets it on the next call, and its return value
     * replaces it.
     */
    private var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // A null payload is replaced with an empty JSONObject.
            viewModel.roboTopUp(handlerId, data ?: JSONObject())
        } }
    }

}
