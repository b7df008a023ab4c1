package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * Debug event recording which journey opened the partner screen.
 */
data class OpenPartnerDebugEvent(
    val journey: String
) : DebugEvent(
    name = "open_partner_native_debug",
    params = mapOf("journey" to journey)
)
