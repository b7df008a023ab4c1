/*
 * Handles a bank-registration request by running JagoViewModel.jagoRegister in a coroutine on
 * DispatchersUtils.default. launchThrottle gets the previously stored Job, and its result is kept
 * in job.
 */
package com.syvidex.features.jago.handler.account

import jagostate.RegisterBankState
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class RegisterBankJagoHandler(
    private val viewModel: JagoViewModel
) : HandlerBase() {
    private var job: Job? = null
    override val state: HandlerState = RegisterBankState()
    override fun handle(id: String, payload: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Passes an empty JSONObject in place of a null payload.
            viewModel.jagoRegister(id, payload ?: JSONObject())
        } }
    }
}
