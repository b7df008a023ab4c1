/*
 * A single shared registration-result debug event, with its data built from result paired with
 * success.
 */
package com.syvidex.features.jago.event

import common.ErrorCodeMapper
import com.syvidex.shared.analytics.event.base.DebugEvent

object JagoRegistApiResultDebugEvent: DebugEvent(
    eventName = "jago_registration_api_result_native_debug",
    data = ErrorCodeMapper.singleEntry("result", "success")
)
