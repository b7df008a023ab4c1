/*
 * Debug event whose only data entry is the journey string under the key "journey".
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.DebugEvent

data class OpenPartnerDebugEvent(
    val journey: String
) : DebugEvent(
    eventName = "open_partner_native_debug",
    data = mapOf("journey" to journey)
)
