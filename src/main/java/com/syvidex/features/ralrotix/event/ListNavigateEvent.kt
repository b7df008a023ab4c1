/*
 * Records a navigate event for the invite_selection view of the shared page, with invite contact
 * counts attached.
 */
package com.syvidex.features.ralrotix.event

import androidx.annotation.Keep
import com.syvidex.shared.analytics.event.base.NavigateEvent
import kotlin.jvm.Transient

@Keep
data class ListNavigateEvent(
    @Transient val invited: Int,
    @Transient val joined: Int,
    @Transient val total: Int,

    ) : NavigateEvent(
    page = "shared",
    url = "",
    view = "invite_selection",
    data = hashMapOf(
        "invited_contacts" to invited.toString(),
        "joined_contacts" to joined.toString(),
        "total_contacts" to total.toString(),
    ),
)
