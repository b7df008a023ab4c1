/*
 * Singleton analytics action event that OnClickRefresh logs on every click, even when it
 * dispatches no URL.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

object HeaderRefreshActionEvent : ActionEvent(
    eventName = "third_party_webview_action",
    action = "header_refresh",
    trigger = "click"
)
