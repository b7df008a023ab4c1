/*
 * Replaces a null latest activity with DocTypeLatestActivity(0, 0) before handing it to the
 * wrapped collector, so downstream never receives null.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import kotlinx.coroutines.flow.FlowCollector

class LatestActivityCollector(
    private val upstream: FlowCollector<DocTypeLatestActivity>
): FlowCollector<DocTypeLatestActivity?> {
    override suspend fun emit(value: DocTypeLatestActivity?) {
        upstream.emit(
            value ?: let {
                DocTypeLatestActivity(0, 0)
            }
        )
    }
}
