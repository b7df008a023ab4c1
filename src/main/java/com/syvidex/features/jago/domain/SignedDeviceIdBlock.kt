/*
 * Signs the stored device id and the NTP seconds joined by a semicolon, logs a debug event if an
 * escaped null appears, then emits the signature.
 */
package com.syvidex.features.jago.domain

import com.syvidex.features.jago.event.NullDeviceIdDebugEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun JagoUseCase.signedDeviceIdBlock(
    deviceId: String,
    collector: FlowCollector<String>,
) {
    // The deviceId argument is not signed here; it is only reported as the event's methodId.
    val signedResult = keyStoreUseCase.signData(
        getKeyAlias(),
        "${deviceIdUseCase.getDeviceId()};${getNtpTimeSeconds()}"
    )

    // Report signatures that contain an escaped null character
    if (signedResult.contains("\\u0000")) {
        analyticsHelper.logDebugEvent(
            NullDeviceIdDebugEvent(
                deviceModel = deviceInfo.deviceModel,
                deviceName = "${deviceInfo.deviceManufacture} ${deviceInfo.deviceModel}",
                methodId = deviceId,
            )
        )
    }
    collector.emit(signedResult)
}
