/*
 * Packages a failure report as a debug event for plaintext shared preferences, flattening
 * exception, device and app config details into a string map.
 */
package com.syvidex.bibitid.event

import appinfo.AppConfig
import appinfo.DeviceInfo2 as DeviceInfo
import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * The app version entry joins name and code, so versionName 1.2 with versionCode 34 gives "1.2
 * (34)".
 */
data class PlaintextSharedPreferencesDebugEvent(
        val appConfig: AppConfig,
        val deviceId: String,
        val deviceInfo: DeviceInfo,
        val exception: String,
        val message: String
) : DebugEvent(
        eventName = "plaintext_shared_preferences_native_debug",
        data = mapOf(
                "exception" to exception,
                "message" to message,
                "device_identifier" to deviceId,
                "device_name" to deviceInfo.deviceModel,
                "manufacture" to deviceInfo.deviceManufacture,
                "app_version" to "${appConfig.versionName} (${appConfig.versionCode})"
        )
)
