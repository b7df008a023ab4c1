/*
 * Logs a failed register-status request and converts it into a SendError built from the device id
 * and request body.
 */
package com.syvidex.features.jago.domain

import com.syvidex.datastore.network.model.ErrorResponse
import jago.model.JagoAction
import jago.model.SendError
import org.json.JSONObject
import timber.log.Timber

internal class GetJagoStatusError(
    private val deps: JagoUseCase,
    private val deviceId: String,
    private val body: JSONObject,
) : (ErrorResponse?) -> JagoAction {

    override fun invoke(response: ErrorResponse?): JagoAction {
        // A null response or a null message logs an empty message suffix.
        Timber.e(Exception("[Jago] get register status : error ${response?.message ?: ""}"))
        return SendError(deps.buildApiError(deviceId, response, body))
    }
}
