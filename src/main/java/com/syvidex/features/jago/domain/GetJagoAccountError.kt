/*
 * Converts a failed account request, possibly with a null error response, into a SendError built
 * from the device id and the request body.
 */
package com.syvidex.features.jago.domain

import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import jago.model.SendError
import org.json.JSONObject

internal class GetJagoAccountError(
    private val deps: JagoUseCase,
    private val deviceId: String,
    private val body: JSONObject,
) : (ErrorResponse?) -> JagoAction {

    override fun invoke(response: ErrorResponse?): JagoAction =
        SendError(deps.buildApiError(deviceId, response, body))
}
