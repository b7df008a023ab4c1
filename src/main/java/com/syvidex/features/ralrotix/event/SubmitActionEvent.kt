/*
 * Records a click on submit_invite, storing the invite count under people_invited.
 */
package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.ActionEvent
import kotlin.jvm.Transient

@Keep
data class SubmitActionEvent(
    @Transient val count: Int,
) : ActionEvent(
    eventName = "shared_action",
    action = "submit_invite",
    trigger = "click",
    data = hashMapOf("people_invited" to count)
)
