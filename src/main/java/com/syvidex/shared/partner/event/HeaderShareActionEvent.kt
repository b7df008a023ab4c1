/*
 * Singleton analytics action event that OnClickShare logs after it posts the share chooser.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

object HeaderShareActionEvent : ActionEvent(
    eventName = "third_party_webview_action",
    action = "header_share",
    trigger = "click"
)
