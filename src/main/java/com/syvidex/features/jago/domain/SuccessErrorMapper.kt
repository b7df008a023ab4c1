package com.syvidex.features.jago.domain

import app.network.Resource
import jago.model.JagoAction
import kotlinx.coroutines.flow.FlowCollector

class SuccessErrorMapper<T>(
    private val upstream: FlowCollector<Any?>,
    private val onSuccess: (T?) -> JagoAction?,
    private val onError: (Any?) -> JagoAction?
) : FlowCollector<Any?> {
    /**
     * Unchecked cast: a value that is not a Resource fails here; a wrong T only fails later,
     * inside onSuccess.
     */
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resource = value as Resource<T?>
        // status 1 is success, -1 is error; anything else maps to null
        val result: JagoAction? = when (resource.status) {
            1 -> {
                onSuccess(resource.data)
            }
            -1 -> {
                onError(resource.error)
            }
            else -> null
        }
        // A null result is still forwarded downstream.
        upstream.emit(result)
    }
}
