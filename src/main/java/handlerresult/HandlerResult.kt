package handlerresult

import com.syvidex.features.cyritra.method.HandlerState

// Method name of LogEventHandler, as in v1 Method.
class HandlerResult : HandlerState("firebaseLogEvent")
