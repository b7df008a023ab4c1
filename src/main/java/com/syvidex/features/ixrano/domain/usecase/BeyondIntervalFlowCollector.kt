/*
 * Maps each upstream time to a pair: whether it lies a second or more from the stored pre-sign
 * time, in either direction, and the signed gap.
 */
package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private const val DELAY_MAX_LIMIT = 1000L
private const val DELAY_MIN_LIMIT = -1000L

internal class BeyondIntervalFlowCollector(
    private val upstream: Flow<Long>,
    private val prevPreSignMillis: Long
) : Flow<Pair<Boolean, Long>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Long>>) {
        upstream.collect { currentMillis ->
            val difference by lazy { currentMillis - prevPreSignMillis }
            // Both bounds are inclusive, so a gap of 1000 or -1000 counts as beyond, while 999
            // does not.
            val isBeyond by lazy { difference >= DELAY_MAX_LIMIT || difference <= DELAY_MIN_LIMIT }
            collector.emit(isBeyond to difference)
        }
    }
}
