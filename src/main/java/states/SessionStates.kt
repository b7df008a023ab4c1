package states

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the session handlers; setAuthentication as in v1 Method.
class SetUserIdState : HandlerState("setUserId")
class ForcedLogoutIncidentState : HandlerState("forcedLogoutIncident")
class ForcedLogoutIncidentSecondaryState : HandlerState("forcedLogoutIncidentSecondary")
class SetAuthenticationState : HandlerState("setAuthentication")
