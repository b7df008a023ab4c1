/*
 * Passes each handle call to JagoViewModel.buyGiftCard inside a coroutine started by
 * launchThrottle, and keeps the returned job for the next call.
 */
package com.syvidex.features.jago.handler.order

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import nativestate.PostBuyGiftCardState
import kotlinx.coroutines.Job
import org.json.JSONObject

class PostBuyGiftCardNativeHandler(val viewModel: JagoViewModel) : HandlerBase() {

    override val state: HandlerState = PostBuyGiftCardState()

    /**
     * This job is fed back into launchThrottle on every call and is then overwritten with the job
     * that launchThrottle returns.
     */
    var job: Job? = null

    override fun handle(handlerId: String, data: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Null data becomes an empty JSONObject.
            viewModel.buyGiftCard(handlerId, data ?: JSONObject())
        } }
    }

}
