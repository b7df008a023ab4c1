/*
 * Builds a partner navigation event by passing page, url and view straight to the NavigateEvent
 * constructor.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.NavigateEvent

data class NavigationPartnerEvent(
    @Transient override val page: String,
    @Transient override val url: String,
    @Transient override val view: String,
) : NavigateEvent(page, url, view)
