package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.FlowCollector

internal class BeyondIntervalFlowCollector(
    private val upstream: FlowCollector<Pair<Boolean, Long>>,
    private val intervalMillis: Long
) : FlowCollector<Long> {

    override suspend fun emit(lastMilliSecond: Long) {
        // The lazy delegates are both read at once by the emit below, so nothing is deferred; a
        // zero interval makes every non-negative value beyond.
        val difference by lazy { lastMilliSecond - intervalMillis }
        val isBeyond by lazy { difference >= 0 }
        upstream.emit(Pair(isBeyond, difference))
    }
}
