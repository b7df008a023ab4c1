/*
 * Answers the web side's clear-record-user method call by running the supplied callback, then
 * sending an empty result back under the call's id.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import appinfo.MethodConnection
import methodcallback.ClearRecordUserCallback
import org.json.JSONObject

/**
 * To handle the analytics clear record user method call
 */
class AnalyticsClearRecordUserHandler(
    private val methodConnection: MethodConnection,
    private val onAnalyticsClearRecordUser: (() -> Unit)
) : HandlerBase() {
    override val state = ClearRecordUserCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // The callback runs synchronously and the payload is ignored, so the reply below goes out
        // only after the clear has returned.
        onAnalyticsClearRecordUser.invoke()
        methodConnection.sendResult(null, id)
    }
}
