/*
 * Keeps the constructor's error states as a flow. For a document type, title and description, it
 * passes them to ErrorMappingFlowWithContext as one HashSet, so equal states collapse and order is
 * lost.
 */
package com.syvidex.features.ixrano.domain.usecase

import document.upload.error.DocumentErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection
import com.syvidex.shared.resource.ResourceHelper

class ErrorStatesFactoryUseCase(
    internal val resourceHelper: ResourceHelper,
    vararg apiErrorStates: DocumentErrorState
) {

    /**
     * Created on first read, and each collection replays the states in constructor order.
     */
    val apiErrorStates : Flow<DocumentErrorState> by lazy {
        listOf(*apiErrorStates).asFlow()
    }

    /**
     * The state of [docType] with this title and description, else a general error state.
     */
    @Suppress("UNCHECKED_CAST")
    fun getErrorStateMapping(docType: String, errorTitle: String, errorDescription: String): Flow<DocumentErrorState> =
        ErrorMappingFlowWithContext(flow { emit(apiErrorStates.toCollection(HashSet())) }, docType, this, errorDescription, errorTitle) as Flow<DocumentErrorState>
}
