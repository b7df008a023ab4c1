/*
 * Sends one state from a set downstream: the first that matches the three constructor keys, or
 * else a general-error message state for ownerId.
 */
package com.syvidex.features.ixrano.domain.usecase

import document.upload.error.DocumentErrorState
import document.upload.error.DocumentMessageErrorState
import kotlinx.coroutines.flow.FlowCollector

/** Collector: emits the matching error state, or a general error state when none matches */
class ApiErrorStateFilterCollector(
    private val downstream: FlowCollector<DocumentErrorState>,
    private val ownerId: String,
    private val errorStatesFactoryUseCase: ErrorStatesFactoryUseCase,
    private val docType: String,
    private val uploadId: String,
) : FlowCollector<HashSet<DocumentErrorState>> {
    override suspend fun emit(value: HashSet<DocumentErrorState>) {
        // HashSet order is unspecified, so if several states match, which one gets sent is not
        // fixed.
        value.firstOrNull {
            (it.docType == ownerId && it.errorDescription == docType && it.errorTitle == uploadId)
        }?.run {
            downstream.emit(this)
        } ?: run {
            // Runs only when nothing matches or the set is empty; a matched emit returns Unit, so
            // it never falls through to here.
            downstream.emit(
                DocumentMessageErrorState(
                    ownerId,
                    errorStatesFactoryUseCase.resourceHelper,
                    "general_error",
                )
            )
        }
    }
}
