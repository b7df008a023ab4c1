/*
 * Reports a plaintext shared-preferences failure as a debug analytics event. It combines app
 * config, device id and device info from the Koin scope with the error's class name and message.
 */
package com.syvidex.bibitid.module

import appinfo.AppConfig
import appinfo.DeviceInfo2 as DeviceInfo
import com.syvidex.bibitid.event.PlaintextSharedPreferencesDebugEvent
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.session.domain.DeviceIdUseCase
import org.koin.core.scope.Scope

internal suspend fun logPlaintextPreferencesError(
    scope: Scope,
    error: Throwable,
) {
    // The message falls back to the cause's message and then to an empty string, so the event
    // always gets a non-null message.
    scope.get<FirebaseAnalyticsUseCase>().logDebug(
        PlaintextSharedPreferencesDebugEvent(
            appConfig = scope.get<AppConfig>(),
            deviceId = scope.get<DeviceIdUseCase>().getDeviceId(),
            deviceInfo = scope.get<DeviceInfo>(),
            exception = error::class.java.name,
            message = error.message ?: error.cause?.message ?: "",
        )
    )
}
