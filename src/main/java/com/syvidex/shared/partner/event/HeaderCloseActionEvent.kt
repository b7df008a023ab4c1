package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Logged when the header close button is tapped in the webview.
 */
object HeaderCloseActionEvent : ActionEvent(
    affectedScreen = "third_party_webview_action",
    actionName = "header_close",
    clickType = "click"
)
