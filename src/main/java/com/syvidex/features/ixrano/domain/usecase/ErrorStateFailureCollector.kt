/*
 * Maps each error state to a MultiUploadFailed for one doc type and upload id, logging the state
 * through the tracker first.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import document.upload.error.DocumentErrorState
import kotlinx.coroutines.flow.FlowCollector

/** Collector: emit MultiUploadFailed */
class ErrorStateFailureCollector(
    private val downstream: FlowCollector<MultiUploadFailed>,
    private val generateErrorStateUseCase: GenerateErrorStateUseCase,
    private val docType: String,
    private val uploadId: String,
) : FlowCollector<DocumentErrorState> {
    override suspend fun emit(value: DocumentErrorState) {
        // Logged before emitting, so the error is tracked even if the downstream collector throws.
        generateErrorStateUseCase.trackerHelper.trackError("[MultiUploadDocs] apiErrorState -> $value")
        // Submit state is always 2 here, and uploadId takes the third slot rather than the error
        // message.
        downstream.emit(
            MultiUploadFailed(
                docType,
                value.errorType,
                uploadId,
                value.errorTitle,
                value.errorDescription,
                2,
                value.getErrorSubmitText(),
                value.getIconRes(),
            )
        )
    }

}
