/*
 * Forwards each handle call to JagoViewModel.orderBuy, wrapping it in launchThrottle on a fresh
 * CoroutineScope built from DispatchersUtils.default.
 */
package com.syvidex.features.jago.handler.order

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostOrderBuyState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostOrderBuyNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {
    override val state: HandlerState = PostOrderBuyState()

    /**
     * Set from each launchThrottle result and passed back as its argument on the following call.
     */
    var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Missing data arrives as an empty JSONObject.
            viewModel.orderBuy(handlerId, data ?: JSONObject())
        } }
    }
}
