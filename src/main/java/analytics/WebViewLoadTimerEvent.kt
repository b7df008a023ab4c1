package analytics

import com.syvidex.shared.analytics.event.base.DebugEvent

/**
 * The web view's load timer result: whether the page's window variables were injected and
 * whether its main script failed.
 */
class WebViewLoadTimerEvent(isWindowVariableInjected: Boolean, isMainJsError: Boolean) : DebugEvent(
    "webview_load_timer",
    mapOf(
        "is_window_variable_injected" to isWindowVariableInjected.toString(),
        "is_main_js_error" to isMainJsError.toString()
    )
)
