package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.network.Resource

/** Collector: emits the given resource for each incoming value */
class PreSignedUrlCollector(
    private val downstream: FlowCollector<Resource<*>?>,
    private val preSignedUrl: Resource<*>,
) : FlowCollector<Unit> {
    /**
     * The incoming value is ignored; each trigger re-emits the same resource fixed at
     * construction.
     */
    override suspend fun emit(value: Unit) {
        downstream.emit(preSignedUrl)
    }
}
