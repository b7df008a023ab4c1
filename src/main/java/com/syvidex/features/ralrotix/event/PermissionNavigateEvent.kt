/*
 * A single shared instance records navigation to the inviting view of the shared page, passing no
 * data.
 */
package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.NavigateEvent

@Keep
object PermissionNavigateEvent : NavigateEvent(
    page = "shared",
    url = "",
    view = "inviting",
)
