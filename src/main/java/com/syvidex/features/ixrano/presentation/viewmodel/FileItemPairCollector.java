/*
 * Flow collector that pairs each emitted MultiUploadDocsUiState with the FileItem given at
 * construction and hands the pair to ImagesFilesPreviewViewModel.safeEmit with the view model's
 * retryItems as target.
 */
package com.syvidex.features.ixrano.presentation.viewmodel;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FileItemPairCollector implements FlowCollector {
    public final FileItem $fileItem$inlined;
    public final ImagesFilesPreviewViewModel $this_with$inlined;

    public FileItemPairCollector(ImagesFilesPreviewViewModel imagesFilesPreviewViewModel, FileItem fileItem) {
        this.$this_with$inlined = imagesFilesPreviewViewModel;
        this.$fileItem$inlined = fileItem;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        MultiUploadDocsUiState state = (MultiUploadDocsUiState) value;
        // The FileItem half is the same object on every emission; only the state half varies.
        this.$this_with$inlined.safeEmit(this.$this_with$inlined.retryItems, new Pair<>(this.$fileItem$inlined, state));
        return Unit.INSTANCE;
    }
}
