/*
 * Emits into the given collector one JSON string that describes this device, together with the
 * Base64 public key of the signing key under this use case's alias.
 */
package com.syvidex.features.jago.domain

import com.syvidex.core.utils.DateUtils
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun JagoUseCase.generateDeviceInfoBlock(
    lastErrorDate: Long?,
    collector: FlowCollector<String>,
) {
    val deviceId = deviceIdUseCase.getDeviceId()
    // Built lazily, so the map is only evaluated at the emit below, after the public key is
    // fetched; a null lastErrorDate is passed to the date formatter unchanged.
    val deviceInfoMap by lazy {
        mapOf(
            "DeviceId" to deviceId,
            "deviceOSType" to "ANDROID",
            "model" to deviceInfo.deviceModel,
            "isPhysicalDevice" to false,
            "deviceName" to "${deviceInfo.deviceManufacture} ${deviceInfo.deviceModel}",
            "enrolledAt" to DateUtils.getDateFormatFromUnix("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", lastErrorDate),
        )
    }

    val keyAlias = getKeyAlias()
    val spec = KeyStoreUseCase.buildSigningSpec(keyAlias)
    val publicKey = keyStoreUseCase.getPublicKeyBase64(keyAlias, spec)

    collector.emit(
        (deviceInfoMap + ("public_key" to publicKey)).serialize()
    )
}
