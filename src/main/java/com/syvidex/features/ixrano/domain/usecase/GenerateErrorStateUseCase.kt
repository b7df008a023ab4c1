package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.core.tracker.TrackerHelper

/**
 * Maps API error states of a doc type to MultiUploadFailed states,
 * tracking each error state
 */
class GenerateErrorStateUseCase(
    val trackerHelper: TrackerHelper,
    private val errorStatesFactoryUseCase: ErrorStatesFactoryUseCase,
) {

    /**
     * Reads the current apiErrorStates value once when called, so later changes to it are not seen
     * by the returned flow.
     */
    fun generate(docType: String, errorCode: String?) =
        ErrorStateFailureWithCodeFlow(
            ErrorMappingFlow(
                apiErrorState = errorStatesFactoryUseCase.apiErrorStates.value,
                docType = docType,
                errorStatesFactoryUseCase = errorStatesFactoryUseCase,
                errorCode = errorCode,
            ),
            this,
            docType,
        )
}
