/*
 * Forwards a device-enrollment request to JagoViewModel.enrollDevice inside a coroutine on the
 * default dispatcher. It passes the previous Job to launchThrottle and stores whatever that call
 * returns, ready for the next call.
 */
package com.syvidex.features.jago.handler.account

import jagostate.EnrollDeviceBankState
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class EnrollDeviceBankJagoHandler(
    private val viewModel: JagoViewModel,
) : HandlerBase() {

    private var job: Job? = null
    override val state: HandlerState = EnrollDeviceBankState()

    override fun handle(id: String, payload: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // A null payload is replaced with an empty JSONObject before the view model sees it.
            viewModel.enrollDevice(id, payload ?: JSONObject())
        } }
    }

}
