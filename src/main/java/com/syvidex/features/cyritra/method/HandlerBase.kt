package com.syvidex.features.cyritra.method

import org.json.JSONObject

/**
 * One method the web page calls through the bridge: [state] names the method, [handle] answers
 * the call with its id.
 */
abstract class HandlerBase {
    abstract val state: HandlerState

    abstract fun handle(id: String, data: JSONObject?)
}
