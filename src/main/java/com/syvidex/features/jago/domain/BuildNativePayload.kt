/*
 * Builds the JSON body holding the device info, the signed device id and the current NTP time in
 * seconds.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal fun JagoUseCase.buildNativePayload(
    deviceInfo: String,
    signedDeviceId: String,
) = JsonObject().apply {
    addProperty("device_info", deviceInfo)
    addProperty("signed_device_id", signedDeviceId)
    add("timestamp", JsonPrimitive(getNtpTimeSeconds()))
}
