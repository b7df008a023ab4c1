/*
 * Converts a failed register request into a SendError built from the device id, the possibly null
 * error response and the request body.
 */
package com.syvidex.features.jago.domain

import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import jago.model.SendError
import org.json.JSONObject

internal class JagoRegisterError(
    private val deps: JagoUseCase,
    private val deviceId: String,
    private val body: JSONObject,
) : (ErrorResponse?) -> JagoAction {

    override fun invoke(response: ErrorResponse?): JagoAction =
        SendError(deps.buildApiError(deviceId, response, body))
}
