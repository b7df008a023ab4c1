package analytics

import com.syvidex.shared.analytics.event.base.ActionEvent

/** The timeout sheet's retry button was clicked (the page is loaded again). */
class ClickBtnTimeoutBottomSheetLabel : ActionEvent(
    eventName = "webview_timeout_bottom_sheet",
    action = "retry",
    trigger = "click"
)
