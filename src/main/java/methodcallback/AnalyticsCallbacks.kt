package methodcallback

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the analytics handlers, as in v1 Method.
class SetUserPropsCallback : HandlerState("analyticsSetUserProps")
class SetUserIdCallback : HandlerState("analyticsSetUserId")
class ClearRecordUserCallback : HandlerState("analyticsClearRecordUser")
class EventCallback : HandlerState("analyticsLogThirdParty")
class ParameterCallback : HandlerState("analyticsLogNavigation")
class LogCallback : HandlerState("analyticsLogAction")
class WebViewCallback : HandlerState("analyticsLogDebug")
