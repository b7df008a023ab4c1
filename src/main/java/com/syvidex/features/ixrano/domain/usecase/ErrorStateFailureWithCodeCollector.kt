/*
 * Maps each error state to a MultiUploadFailed for one doc type, logging it first;
 * GenerateErrorStateUseCase.generate wraps it in the flow that picks a state by error code.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import document.upload.error.DocumentErrorState
import kotlinx.coroutines.flow.FlowCollector

/** Collector: emit MultiUploadFailed */
class ErrorStateFailureWithCodeCollector(
    private val downstream: FlowCollector<MultiUploadFailed>,
    private val generateErrorStateUseCase: GenerateErrorStateUseCase,
    private val docType: String,
) : FlowCollector<DocumentErrorState> {
    override suspend fun emit(value: DocumentErrorState) {
        // Logged before emitting, so tracking happens even if downstream throws.
        generateErrorStateUseCase.trackerHelper.trackError("[MultiUploadDocs] apiErrorState -> $value")
        // Unlike the upload-id variant, the message and submit state come from the error state
        // itself.
        downstream.emit(
            MultiUploadFailed(
                docType,
                value.errorType,
                value.errorMessage,
                value.errorTitle,
                value.errorDescription,
                value.errorSubmitState,
                value.getErrorSubmitText(),
                value.getIconRes(),
            )
        )
    }

}
