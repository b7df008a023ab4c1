/*
 * A shared registration-start debug event that passes only its event name and no data.
 */
package com.syvidex.features.jago.event

import com.syvidex.shared.analytics.event.base.DebugEvent

object JagoRegistStartDebugEvent: DebugEvent(
    eventName = "jago_registration_start_native_debug"
)
