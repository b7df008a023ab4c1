package app.navigation.menu

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the web bridge handlers; shareData, openLink and __RATEUS__ as in v1 Method.
class OpenEmailAppHandler : HandlerState("openEmailApp")
class RateUsHandler : HandlerState("__RATEUS__")
class OpenLinkHandler : HandlerState("openLink")
class ShareDataHandler : HandlerState("shareData")
