/*
 * Updates the image review view model's state with each emitted review item.
 */
package com.syvidex.features.uploaddoc.presentation.imagereview;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import model.ImageReviewItem;
import model.ImageReviewState;

public final class ImageReviewCollector implements FlowCollector {
    public final ImageReviewViewModel viewModel;

    @Override // kotlinx.coroutines.flow.FlowCollector
    public Object emit(Object value, Continuation continuation) {
        ImageReviewItem imageReviewItem = (ImageReviewItem) value;
        Unit result;
        ImageReviewViewModel imageReviewViewModel = this.viewModel;
        // Reads the current state so that the camera type already shown is kept.
        ImageReviewState currentState = (ImageReviewState) imageReviewViewModel.viewState.getValue();
        // With no state yet, the item is dropped and nothing is posted.
        if (currentState == null) {
            result = Unit.INSTANCE;
        } else {
            // Builds a new state with the same camera type and the emitted item in place of the
            // previous one.
            imageReviewViewModel.viewState.postValue(new ImageReviewState(currentState.getCameraType(), imageReviewItem));
            result = Unit.INSTANCE;
        }
        return result;
    }

    public ImageReviewCollector(ImageReviewViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
