/*
 * Debug event for liveness errors, which passes the error map to DebugEvent as data.
 */
package com.syvidex.features.liveness.api.event

import com.syvidex.shared.analytics.event.base.DebugEvent

internal data class LivenessErrorEvent(
    @Transient val error: Map<String, String>? = null
): DebugEvent(
    eventName = "liveness_error_debug",
    data = error
)
