/*
 * Picks, from each emitted set of remote config entries, the one whose doc type's type string
 * equals docType, and emits it downstream, or null when none matches.
 */
package com.syvidex.features.ixrano.data.repository

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import kotlinx.coroutines.flow.FlowCollector

class FilteredDocTypeCollector(
    private val upstream: FlowCollector<@JvmSuppressWildcards BibitBusinessRegistrationRemoteConfig?>,
    private val docType: String,
): FlowCollector<@JvmSuppressWildcards HashSet<@JvmSuppressWildcards BibitBusinessRegistrationRemoteConfig>> {
    override suspend fun emit(value: HashSet<BibitBusinessRegistrationRemoteConfig>) {
        // If several entries match, find returns the first one in HashSet iteration order, which
        // is not fixed.
        upstream.emit(
            value.find { it.docType.type == docType }
        )
    }
}
