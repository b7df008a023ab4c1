/*
 * Base class for user action events. Gson writes action, context, trigger, url, data and
 * user_action under those keys, and leaves out the transient event name.
 */
package com.syvidex.shared.analytics.event.base

import com.google.gson.annotations.SerializedName as JsonField

/**
 * userAction takes the action value unless a caller passes its own.
 */
abstract class ActionEvent constructor(
    @Transient override val eventName: String,
    @JsonField("action")
    open val action: String,
    @JsonField("context")
    val context: String? = null,
    @JsonField("trigger")
    val trigger: String,
    @JsonField("url")
    open val url: String? = null,
    @JsonField("data")
    open val data: HashMap<String, Any>? = null,
    @JsonField("user_action")
    val userAction: String = action
) : Event(eventName)
