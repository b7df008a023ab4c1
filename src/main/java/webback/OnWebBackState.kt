package webback

import com.syvidex.features.cyritra.method.HandlerState

// Method name of the web back handler, as in v1 Method.GO_BACK.
class OnWebBackState : HandlerState("_goBack")
