package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection

/**
 * Maps API error states of a doc type to MultiUploadFailed states,
 * tracking each error state
 */
class GenerateErrorStateUseCase(
    val trackerHelper: TrackerHelper,
    private val errorStatesFactoryUseCase: ErrorStatesFactoryUseCase,
) {

    /**
     * The state of [docType] whose error type is [errorCode], else a message state carrying the code.
     */
    fun generate(docType: String, errorCode: String?): Flow<MultiUploadFailed> = flow {
        ApiErrorStateFlow(
            ErrorStateFailureWithCodeCollector(this, this@GenerateErrorStateUseCase, docType),
            docType,
            errorStatesFactoryUseCase,
            errorCode,
        ).emit(errorStatesFactoryUseCase.apiErrorStates.toCollection(HashSet()))
    }
}
