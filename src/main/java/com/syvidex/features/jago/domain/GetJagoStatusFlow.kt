/*
 * Fills the shared body with device info and the current device id, queries the register status,
 * and maps the result into actions through GetJagoStatusSuccess or GetJagoStatusError.
 */
package com.syvidex.features.jago.domain

import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

internal class GetJagoStatusFlow(
    private val useCase: JagoAccountUseCase,
    private val deviceId: String,
    private val body: JSONObject,
    private val deps: JagoUseCase,
) : suspend (String) -> Flow<JagoAction> {

    override suspend fun invoke(deviceInfo: String): Flow<JagoAction> {
        useCase.cachedAccountId = deviceId
        body.put("device_info", deviceInfo)
        body.put("device_id", deps.deviceIdUseCase.getDeviceId())
        // The error mapper receives this same body object, including the fields just added.
        val result = deps.repository.getJagoStatus(body)
        return deps.mapAction(
            result = result,
            transform = GetJagoStatusSuccess(deviceId),
            error = GetJagoStatusError(deps, deviceId, body),
        )
    }
}
