/*
 * Immutable notification content: title, body, type, optional subtitle, url, group and org.json
 * payload; every field has a default, so callers may pass only some.
 */
package com.syvidex.shared.session.model

import org.json.JSONObject

data class PushNotificationUIState(
    val title: String = "",
    val body: String = "",
    val subtitle: String? = null,
    val url: String? = null,
    val type: String = "",
    val group: String? = null,
    val customPayload: JSONObject? = null
)
