/*
 * Logs a successful register-status call and wraps the raw JSON response, possibly null, in a
 * SendResponse keyed by the given key.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.JagoAction
import jago.model.SendResponse
import timber.log.Timber

internal class GetJagoStatusSuccess(
    private val key: String,
) : (JsonObject?) -> JagoAction {

    override fun invoke(response: JsonObject?): JagoAction {
        Timber.d("[Jago] get register status : success")
        return SendResponse(key to response)
    }
}
