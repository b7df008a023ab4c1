/*
 * Sends each handle call to JagoViewModel.cartsCheckout with the handlerId unchanged, launched
 * through launchThrottle on a new scope over DispatchersUtils.default.
 */
package com.syvidex.features.jago.handler.order

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostOrderBuyCartState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostOrderBuyCartNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {
    override val state: HandlerState = PostOrderBuyCartState()

    private var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        // The prior job goes into launchThrottle, and the job it returns takes its place.
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Null data is swapped for an empty JSONObject.
            viewModel.cartsCheckout(handlerId, data ?: JSONObject())
        } }
    }
}
