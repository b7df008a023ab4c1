package com.syvidex.shared.partner.event

import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * Logged when the header share button is tapped in the webview.
 */
object HeaderShareActionEvent : ActionEvent(
    affectedScreen = "third_party_webview_action",
    actionName = "header_share",
    clickType = "click"
)
