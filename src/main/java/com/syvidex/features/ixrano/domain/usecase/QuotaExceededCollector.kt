package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector: true, if the given count is within the latest activity's quota,
 * false otherwise
 */
class QuotaExceededCollector(
    private val downstream: FlowCollector<Boolean>,
    private val latestActivity: DocTypeLatestActivity,
) : FlowCollector<Number> {
    /**
     * The count is truncated to an Int first, and equality still counts as within quota: 5 against
     * a quota of 5 emits true.
     */
    override suspend fun emit(value: Number) {
        downstream.emit(value.toInt() <= latestActivity.quotaInTime)
    }
}
