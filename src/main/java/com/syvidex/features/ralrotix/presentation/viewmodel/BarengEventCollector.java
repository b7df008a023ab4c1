/*
 * Collects a flow of InviteUiState values for an InviteViewModel and pushes each one into the view
 * model's observable holders.
 */
package com.syvidex.features.ralrotix.presentation.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import invite.action.InviteUiState;

public final class BarengEventCollector implements FlowCollector {

    public final InviteViewModel viewModel;

    public BarengEventCollector(InviteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    // Forwards each collected state, and its filter, to the view model's holders.
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast is unchecked, so any emitted value that is not an InviteUiState throws
        // ClassCastException.
        InviteUiState inviteUiState = (InviteUiState) value;
        // The state is set directly, while the filter is posted.
        this.viewModel.getState().setValue(inviteUiState);
        this.viewModel.getSearchQuery().postValue(inviteUiState.getFilter());
        // Returning Unit completes the emission at once, so this collector never suspends.
        return Unit.INSTANCE;
    }
}
