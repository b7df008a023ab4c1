/*
 * Debug event for a registration redirect; the given status is its only data entry.
 */
package com.syvidex.features.jago.event

import com.syvidex.shared.analytics.event.base.DebugEvent

data class JagoRegistRedirectEvent(
    val status: String,
): DebugEvent(
    eventName = "jago_registration_redirect",
    data = mapOf("status" to status)
)
