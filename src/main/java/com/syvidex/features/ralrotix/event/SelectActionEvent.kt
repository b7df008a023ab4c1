package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.ActionEvent

/**
 * A single shared instance, since the event has no per-call data.
 */
@Keep
object SelectActionEvent : ActionEvent(
    actionCategory = "shared_action",
    actionName = "choose_invite",
    action = "choose"
)
