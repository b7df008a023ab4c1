/*
 * Records an app version change as "update_app_version", with both version numbers serialized
 * under current_version and previous_version.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.shared.analytics.event.base.Event
import com.google.gson.annotations.SerializedName as JsonField

data class UpdateAppVersionEvent(
    @field:JsonField("current_version") val currentVersion: Int,
    @field:JsonField("previous_version") val previousVersion: Int,
) : Event(
    "update_app_version"
)
