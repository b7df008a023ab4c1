/*
 * Turns each set of remote config entries into the set of their doc types and passes that set on
 * to the wrapped collector.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.FlowCollector

class DocTypesCollector(
    private val upstream: FlowCollector<@JvmSuppressWildcards HashSet<@JvmSuppressWildcards MultiUploadDocsType>>
): FlowCollector<@JvmSuppressWildcards HashSet<@JvmSuppressWildcards BibitBusinessRegistrationRemoteConfig>> {
    override suspend fun emit(value: HashSet<BibitBusinessRegistrationRemoteConfig>) {
        // The mapping yields a list, and copying it into a HashSet drops entries that compare
        // equal, so the emitted set can be smaller than the input.
        val docTypes = value.map { it.docType }
        upstream.emit(
            HashSet(docTypes)
        )
    }
}
