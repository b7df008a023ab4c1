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
        // success maps through onSuccess, error through onError
        val result: JagoAction? = when (resource.status) {
            // The success that networkHandling sends before its call carries no data.
            Resource.Status.SUCCESS -> resource.data?.let { onSuccess(it) }
            Resource.Status.ERROR -> onError(resource.error)
        }
        // A null result is still forwarded downstream.
        upstream.emit(result)
    }
}
