package handlerstate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the status bar and theme color handlers.
class StatusBarHandlerState : HandlerState("setStatusBarColor")
class ThemeColorHandlerState : HandlerState("setThemeColor")
