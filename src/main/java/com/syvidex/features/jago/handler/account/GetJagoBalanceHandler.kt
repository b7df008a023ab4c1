/*
 * Handles a balance request by calling JagoViewModel.getBalance from a coroutine on
 * DispatchersUtils.default. The job field carries each launch result into the following
 * launchThrottle call.
 */
package com.syvidex.features.jago.handler.account

import jagostate.GetBalanceState
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class GetJagoBalanceHandler(
    private val viewModel: JagoViewModel
) : HandlerBase() {

    private var job: Job? = null
    override val state: HandlerState = GetBalanceState()

    override fun handle(id: String, payload: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Substitutes an empty JSONObject when payload is null, so getBalance is never given
            // null.
            viewModel.getBalance(id, payload ?: JSONObject())
        } }
    }
}
