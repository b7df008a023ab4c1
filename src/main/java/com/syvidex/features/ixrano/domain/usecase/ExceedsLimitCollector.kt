/*
 * Passes every boolean through to the downstream collector unchanged, with no filtering, mapping
 * or buffering.
 */
package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.FlowCollector

/** Collector: forwards each boolean value downstream */
class ExceedsLimitCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(value)
    }
}
