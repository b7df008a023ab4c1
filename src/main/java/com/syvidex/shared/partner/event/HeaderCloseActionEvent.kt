/*
 * Singleton analytics action event that OnClickClose logs after finishing with an unsuccessful
 * result.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

object HeaderCloseActionEvent : ActionEvent(
    eventName = "third_party_webview_action",
    action = "header_close",
    trigger = "click"
)
