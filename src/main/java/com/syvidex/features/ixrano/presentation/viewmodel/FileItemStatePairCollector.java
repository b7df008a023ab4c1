/*
 * Flow collector that pairs each emitted MultiUploadDocsUiState with the FileItem held by a Lazy
 * and passes the pair to ImagesFilesPreviewViewModel.safeEmit, targeting the view model's
 * uploadItems.
 */
package com.syvidex.features.ixrano.presentation.viewmodel;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FileItemStatePairCollector implements FlowCollector {
    public final Lazy $fileItemLazy;
    public final ImagesFilesPreviewViewModel $this_with$inlined;

    public FileItemStatePairCollector(ImagesFilesPreviewViewModel imagesFilesPreviewViewModel, Lazy lazy) {
        this.$this_with$inlined = imagesFilesPreviewViewModel;
        this.$fileItemLazy = lazy;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        MultiUploadDocsUiState state = (MultiUploadDocsUiState) value;
        // The Lazy is read at each emission, not at construction; the cast throws
        // ClassCastException if it yields something other than a FileItem.
        this.$this_with$inlined.safeEmit(this.$this_with$inlined.uploadItems, new Pair<>((FileItem) this.$fileItemLazy.getValue(), state));
        return Unit.INSTANCE;
    }
}
