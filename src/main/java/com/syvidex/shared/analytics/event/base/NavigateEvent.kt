package com.syvidex.shared.analytics.event.base

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every subclass is named "navigate". Page, url and view are required, and data is an optional map
 * of strings.
 */
abstract class NavigateEvent constructor(
    @JsonField("page")
    open val page: String,
    @JsonField("url")
    open val url: String,
    @JsonField("view")
    open val view: String,
    @JsonField("data")
    open val data: HashMap<String, String>? = null
) : Event(eventName = "navigate")
