package handlerstate

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the status bar and theme color handlers.
class StatusBarHandlerState : HandlerState("setStatusBarColor")
class ThemeColorHandlerState : HandlerState("setThemeColor")

// Method names of the partner-link handlers, named after their handlers.
class ResultHolder : HandlerState("connectToStockbitSbn")
class ThirdPartyLinkCache : HandlerState("openThirdPartyLink")
class ThirdPartyWebViewCache : HandlerState("openThirdPartyWebView")
