/*
 * Screen-view event that passes "screen_view" to Event and carries screenName under the JSON key
 * screen_name.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.shared.analytics.event.base.Event
import com.google.gson.annotations.SerializedName as JsonField

data class TrackScreenEvent(
    @field:JsonField("screen_name") val screenName: String
) : Event(
    "screen_view",
)
