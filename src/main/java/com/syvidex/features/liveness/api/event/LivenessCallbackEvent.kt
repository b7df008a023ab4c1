/*
 * Debug event for a liveness callback; the response map is handed to DebugEvent as its data.
 */
package com.syvidex.features.liveness.api.event

import com.syvidex.shared.analytics.event.base.DebugEvent

internal data class LivenessCallbackEvent(
    @Transient val response: Map<String, String>? = null
): DebugEvent(
    eventName = "liveness_callback_native_debug",
    data = response
)
