/*
 * Debug event whose data map holds the device model, the device name and the method id, each
 * stored unchanged under its key.
 */
package com.syvidex.features.jago.event

import com.syvidex.shared.analytics.event.base.DebugEvent

data class NullDeviceIdDebugEvent(
    val deviceModel: String,
    val deviceName: String,
    val methodId: String,
): DebugEvent(
    eventName = "null_device_id_native_debug",
    data = mapOf(
        "model" to deviceModel,
        "deviceName" to deviceName,
        "method_id" to methodId
    )
)
