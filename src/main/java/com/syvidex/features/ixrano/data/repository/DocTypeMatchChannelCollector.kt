/*
 * Looks up, in each emitted set of multi-upload doc types, the entry whose type equals docType,
 * and forwards it to a producer channel, or null when none matches.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class DocTypeMatchChannelCollector(
    private val channel: ProducerScope<MultiUploadDocsType?>,
    private val docType: String,
): FlowCollector<@JvmSuppressWildcards HashSet<@JvmSuppressWildcards MultiUploadDocsType>> {
    override suspend fun emit(value: HashSet<MultiUploadDocsType>) {
        // trySend does not suspend, so a full or closed channel drops the value instead of
        // stopping the collector.
        channel.trySend(
            value.find { docType == it.type }
        )
    }
}
