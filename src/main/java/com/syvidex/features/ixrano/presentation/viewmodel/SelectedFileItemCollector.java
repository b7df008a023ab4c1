/*
 * Flow collector that forwards each emitted FileItem unchanged to UploadDocsViewModel.safeEmit
 * with the view model's eventChannel as target.
 */
package com.syvidex.features.ixrano.presentation.viewmodel;

import com.syvidex.features.ixrano.domain.model.FileItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelectedFileItemCollector implements FlowCollector {
    public final UploadDocsViewModel $receiver;

    public SelectedFileItemCollector(UploadDocsViewModel uploadDocsViewModel) {
        this.$receiver = uploadDocsViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value of another type throws ClassCastException here; a null passes the cast and is
        // forwarded.
        FileItem fileItem = (FileItem) value;
        UploadDocsViewModel uploadDocsViewModel = this.$receiver;
        uploadDocsViewModel.safeEmit(uploadDocsViewModel.eventChannel, fileItem);
        return Unit.INSTANCE;
    }
}
