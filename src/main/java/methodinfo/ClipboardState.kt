package methodinfo

import com.syvidex.features.cyritra.method.HandlerState

// Method names of the main handlers (copyData as in v1 Method.COPY_DATA).
class ClipboardState : HandlerState("copyData")
