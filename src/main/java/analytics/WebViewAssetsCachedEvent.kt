package analytics

import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * The web view's pending assets were handed to the cache.
 */
class WebViewAssetsCachedEvent : DebugEvent("webview_assets_cached")
