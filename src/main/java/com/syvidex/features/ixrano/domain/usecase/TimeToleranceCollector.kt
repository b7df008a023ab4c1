package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.FlowCollector

/** Collector: flags whether the time difference is at least 24 hours either way */
class TimeToleranceCollector(
    private val downstream: FlowCollector<Boolean>,
    private val timeDifference: Lazy<Long>,
) : FlowCollector<Long> {
    private companion object {
        /** Tolerance in seconds; a difference at or beyond it is flagged */
        private const val TIME_TOLERANCE = 60 * 60 * 24 // 1 day
    }

    /**
     * The difference is rebuilt for each incoming value; the shared lazy only caches the inner
     * timeDifference.
     */
    override suspend fun emit(value: Long) {
        val ts24h = lazy(DifferenceInSecondsLambda(value, timeDifference))
        // Both ends are inclusive, so exactly 86400 seconds either way is flagged; 86399 or -86399
        // is not.
        downstream.emit(ts24h.value.toInt() >= TIME_TOLERANCE || ts24h.value.toInt() <= -TIME_TOLERANCE)
    }
}
