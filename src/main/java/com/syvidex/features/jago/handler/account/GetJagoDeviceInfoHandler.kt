/*
 * Handles a device-info request by calling JagoViewModel.getDeviceInfo on the default dispatcher
 * through launchThrottle, which is given the last stored Job.
 */
package com.syvidex.features.jago.handler.account

import jagostate.GetDeviceInfoState
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.json.JSONObject

class GetJagoDeviceInfoHandler(
    private val viewModel: JagoViewModel
) : HandlerBase() {

    private var job: Job? = null
    override val state: HandlerState = GetDeviceInfoState()

    override fun handle(id: String, payload: JSONObject?) {
        job = with(ThreadUtils) { CoroutineScope(DispatchersUtils.default).launchThrottle(job) {
            // Only the id reaches the view model; the payload argument is not read here.
            viewModel.getDeviceInfo(id)
        } }
    }
}
