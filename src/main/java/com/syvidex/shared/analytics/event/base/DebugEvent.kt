/*
 * Base class for debug events. Gson writes only the "data" map, because eventName is transient.
 */
package com.syvidex.shared.analytics.event.base

import com.google.gson.annotations.SerializedName as JsonField

abstract class DebugEvent constructor(
    @Transient override val eventName: String,
    @JsonField("data")
    val data: Map<String, String>? = null
) : Event(eventName)
