package handlertype

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the main handlers; getDevInfo, getPlayerId and isThisWebview as in v1 Method.
class DevInfoState : HandlerState("getDevInfo")
class PlayerIdState : HandlerState("getPlayerId")
class NotificationState : HandlerState("getNotificationStatus")
class TrueState : HandlerState("isThisWebview")
class FirebaseABTestingState : HandlerState("firebaseABTesting")
