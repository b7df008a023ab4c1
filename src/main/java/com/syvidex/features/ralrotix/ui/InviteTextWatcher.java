/*
 * Re-runs filtering on every edit of the binding's search field. After each change it fetches the
 * sheet's view model and asks that view model's use case to filter by the field's current text.
 * The result then goes to collectState, which drives the view model's state.
 */
package com.syvidex.features.ralrotix.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.ralrotix.databinding.RalroTixBinding;

import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel;

public final class InviteTextWatcher implements TextWatcher {

    public final InviteBottomSheet bottomSheet;

    public final RalroTixBinding binding;

    public InviteTextWatcher(InviteBottomSheet bottomSheet, RalroTixBinding binding) {
        this.bottomSheet = bottomSheet;
        this.binding = binding;
    }

    public void afterTextChanged(Editable editable) {
        InviteViewModel viewModel = this.bottomSheet.getViewModel();
        // The view model is looked up on each edit rather than held in a field. String.valueOf
        // copies the current text into a String before filtering.
        viewModel.collectState(viewModel.getUseCase().filterData(String.valueOf(this.binding.searchEditText.getText())));
    }

    /**
     * The before and during hooks are empty; filtering runs once per edit, in afterTextChanged.
     */
    public void beforeTextChanged(CharSequence charSequence, int i, int i3, int i4) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i3, int i4) {
    }
}
