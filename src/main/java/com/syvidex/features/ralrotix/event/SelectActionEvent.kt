/*
 * A single shared instance records the choose_invite action with a choose trigger, passing no
 * data.
 */
package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.ActionEvent

@Keep
object SelectActionEvent : ActionEvent(
    eventName = "shared_action",
    action = "choose_invite",
    trigger = "choose"
)
