/*
 * Records a click on the invite_allow_access action, reporting whether contact access was granted.
 */
package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.ActionEvent
import kotlin.jvm.Transient

/**
 * The map holds the Boolean itself, not a string.
 */
@Keep
data class PermissionActionEvent(
    @Transient val isGranted: Boolean,
) : ActionEvent(
    eventName = "shared_action",
    action = "invite_allow_access",
    trigger = "click",
    data = hashMapOf("contact_access" to isGranted)
)
