/*
 * Registers the device: caches deviceId as the account id, stores device info under Device, logs a
 * start event, calls the register endpoint and maps the result through JagoRegisterSuccess or
 * JagoRegisterError.
 */
package com.syvidex.features.jago.domain

import com.syvidex.features.jago.event.JagoRegistStartDebugEvent
import jago.model.JagoAction
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

internal class JagoRegisterFlow(
    private val useCase: JagoAccountUseCase,
    private val deviceId: String,
    private val body: JSONObject,
    private val deps: JagoUseCase,
) : suspend (String) -> Flow<JagoAction> {

    override suspend fun invoke(deviceInfo: String): Flow<JagoAction> {
        useCase.cachedAccountId = deviceId
        // The key is Device here, unlike device_info in the status and account requests.
        body.put("Device", deviceInfo)
        deps.analyticsHelper.logDebugEvent(JagoRegistStartDebugEvent)
        val result = deps.repository.jagoRegister(body)
        return deps.mapAction(
            result = result,
            transform = JagoRegisterSuccess(deps),
            error = JagoRegisterError(deps, deviceId, body),
        )
    }
}
