package events

import com.syvidex.shared.analytics.event.base.DebugEvent

/** Logged when a url off the third-party whitelist is kept out of the web view. */
data class WebViewBlockedEvent(
    @Transient val position: String,
    @Transient val size: Int
) : DebugEvent("webview_blocked_native_debug", mapOf("url" to position, "whitelist_size" to size.toString()))
