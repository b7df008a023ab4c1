/*
 * Forwards each emitted value upstream as a SendResponse, pairing the fixed key with that value
 * cast to JsonObject.
 */
package com.syvidex.features.jago.domain

import com.google.gson.JsonObject
import jago.model.SendResponse
import kotlinx.coroutines.flow.FlowCollector

class NativePayloadMapper(
    private val upstream: FlowCollector<Any?>,
    private val key: String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-JsonObject value makes the cast throw, so nothing is sent upstream.
        upstream.emit(
            SendResponse(
                key to value as JsonObject
            )
        )
    }
}
