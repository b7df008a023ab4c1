package recapevent

import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.NavigateEvent

class ShareRecapActionEvent(
    @Transient override val action: String,
) : ActionEvent(eventName = "share_recap_action", action = action, trigger = "click")

class ShareRecapViewEvent : NavigateEvent(page = "recap", url = "", view = "recap_modal_share")
