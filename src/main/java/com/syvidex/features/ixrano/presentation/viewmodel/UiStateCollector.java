/*
 * Flow collector that relays each emitted MultiUploadDocsUiState to UploadDocsViewModel.safeEmit,
 * targeting the view model's uiState, and returns Unit after each hand-off.
 */
package com.syvidex.features.ixrano.presentation.viewmodel;

import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UiStateCollector implements FlowCollector {
    public final UploadDocsViewModel $receiver;

    public UiStateCollector(UploadDocsViewModel uploadDocsViewModel) {
        this.$receiver = uploadDocsViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast throws ClassCastException for any other type; a null passes through to safeEmit
        // unchanged.
        MultiUploadDocsUiState multiUploadDocsUiState = (MultiUploadDocsUiState) value;
        UploadDocsViewModel uploadDocsViewModel = this.$receiver;
        uploadDocsViewModel.safeEmit(uploadDocsViewModel.uiState, multiUploadDocsUiState);
        return Unit.INSTANCE;
    }
}
