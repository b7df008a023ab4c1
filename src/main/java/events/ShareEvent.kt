package events

import com.google.gson.annotations.SerializedName
import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.NavigateEvent

/** An achievement card shared to an app (the event's name says which). */
class ShareEvent(
    eventName: String,
    @SerializedName("is_dimensional_return") val isDimensionalReturnFlag: Boolean,
    @SerializedName("portfolio_id") val portfolioId: String,
) : ActionEvent(eventName = eventName, action = "share", trigger = "click")

/** The achievement share sheet shown. */
object ShareEventDismiss : NavigateEvent(page = "achievement", url = "", view = "achievement_modal_share")
