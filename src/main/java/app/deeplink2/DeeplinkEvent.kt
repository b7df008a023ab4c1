/*
 * Debug analytics event named "Deeplink" that carries the URL under "deeplink_url".
 */
package app.deeplink2

import com.syvidex.shared.analytics.event.base.DebugEvent

data class DeeplinkEvent(
    private val deeplinkUrl: String
) : DebugEvent(
    "Deeplink",
    mapOf("deeplink_url" to deeplinkUrl)
)
