/*
 * Turns each upload UI state into a new FileItem and sends it into a producer channel.
 */
package com.syvidex.features.ixrano.domain.usecase;

import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState;
import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState;
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState;
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class FileItemStateSender implements FlowCollector {
    public final ProducerScope<FileItem> scope;
    public final FileItem fileItem;

    public FileItemStateSender(ProducerScope<FileItem> scope, FileItem fileItem) {
        this.scope = scope;
        this.fileItem = fileItem;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object obj, Continuation continuation) {
        // The cast applies before instanceof, so a non-MultiUploadDocsUiState value throws
        // ClassCastException. MultiUploadFailed maps to an error state and MultiUploadSuccess to a
        // success state; any other state, and null, maps to the loading singleton.
        MultiUploadFileItemUiState fileItemState = (MultiUploadDocsUiState) obj instanceof MultiUploadFailed ? new ErrorUploadFileItemUiState((MultiUploadFailed) obj) : obj instanceof MultiUploadSuccess ? new SuccessUploadFileItemUiState((MultiUploadSuccess) obj) : LoadingShowUploadFileItemUiState.INSTANCE;
        // Always copies from the item given to the constructor, not from the last one sent, so
        // every emission keeps that item's name, upload bundle and source and replaces only its
        // state.
        FileItem updatedItem = this.fileItem.copy(this.fileItem.getFileName(), this.fileItem.getUploadBundle(), fileItemState, this.fileItem.getSource());
        // Sending may suspend until the channel accepts the item, and the result of send is passed
        // back as the result of emit.
        return this.scope.send(updatedItem, continuation);
    }
}
