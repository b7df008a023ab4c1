/*
 * For each MultiUploadDocsUiState the flow emits, posts to the view model's newFileItem a copy of
 * the captured FileItem that keeps its file name, upload bundle and source but takes an upload
 * state converted from the emitted state.
 */
package com.syvidex.features.ixrano.presentation.viewmodel;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CameraFileItemRefresher implements FlowCollector {
    public final FileItem $fileItem;
    public final CameraMultiDocsViewModel $receiver;

    public CameraFileItemRefresher(CameraMultiDocsViewModel cameraMultiDocsViewModel, FileItem fileItem) {
        this.$receiver = cameraMultiDocsViewModel;
        this.$fileItem = fileItem;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a MultiUploadDocsUiState throws ClassCastException before anything
        // is posted.
        this.$receiver.getNewFileItem().postValue(this.$fileItem.copy(this.$fileItem.getFileName(), this.$fileItem.getUploadBundle(), CameraMultiDocsViewModel.Companion.toUploadFileItemUiState((MultiUploadDocsUiState) value), this.$fileItem.getSource()));
        return Unit.INSTANCE;
    }
}
