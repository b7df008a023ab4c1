/*
 * Debug event that copies partner, state and URL into its data map when constructed; the fields
 * behind the three properties are marked JVM-transient.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.DebugEvent

data class PartnerStateDebugEvent(
    @Transient val partner: String,
    @Transient val state: String,
    @Transient val url: String,
) : DebugEvent(
    eventName = "partner_state_native_debug",
    data = mapOf(
        "partner" to partner,
        "state" to state,
        "url" to url
    )
)
