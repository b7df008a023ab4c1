/*
 * Records a failed Jago API call as a debug event whose data map is built once from the
 * constructor values.
 */
package com.syvidex.features.jago.event

import com.syvidex.core.utils.extensions.StringExt.masking
import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * Only the public key and the signed device id go through masking(); every other value enters the
 * map unchanged.
 */
data class JagoApiErrorDebugEvent(
    val enrolledAt: String,
    val errorCode: String,
    val errorMessage: String,
    val errorType: String,
    val methodId: String,
    val publicKey: String,
    val signedDeviceId: String,
    val timeStamp: String,
): DebugEvent(
    eventName = "jago_api_error_native_debug",
    data = mapOf(
        "enrolledAt" to enrolledAt,
        "public_key" to publicKey.masking(),
        "signed_device_id" to signedDeviceId.masking(),
        "timestamp" to timeStamp,
        "error_code" to errorCode,
        "error_message" to errorMessage,
        "error_type" to errorType,
        "method_id" to methodId,
    )
)
