/*
 * Stores deviceId as the cached account id, then writes device info, signed device id and an NTP
 * timestamp in seconds into the shared body and returns that same object.
 */
package com.syvidex.features.jago.domain

import org.json.JSONObject

internal class GetJagoAccountDeviceInfo(
    private val useCase: JagoAccountUseCase,
    private val deviceId: String,
    private val body: JSONObject,
    private val deps: JagoUseCase,
) : suspend (String, String) -> JSONObject {

    override suspend fun invoke(deviceInfo: String, signedDeviceId: String): JSONObject {
        useCase.cachedAccountId = deviceId
        body.put("device_info", deviceInfo)
        body.put("signed_device_id", signedDeviceId)
        body.put("timestamp", deps.getNtpTimeSeconds())
        return body
    }
}
