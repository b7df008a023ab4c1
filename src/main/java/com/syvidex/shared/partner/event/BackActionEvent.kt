/*
 * Singleton analytics action event that OnClickBack logs after navigating up.
 */
package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

object BackActionEvent : ActionEvent(
    eventName = "third_party_webview_action",
    action = "back",
    trigger = "click"
)
