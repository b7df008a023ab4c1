/*
 * Debug event that records a liveness state as its own "state" JSON field instead of as DebugEvent
 * data.
 */
package com.syvidex.features.liveness.api.event

import com.syvidex.shared.analytics.event.base.DebugEvent
import com.google.gson.annotations.SerializedName as JsonField

internal data class LivenessStateEvent(
    @JsonField("state") val state: String
): DebugEvent(
    eventName = "liveness_state_debug"
)
