/*
 * Connects the invite search layout to an InviteViewModel. Three click listeners feed one callback
 * keyed by source id, and a TextWatcher sends typed text back to searchQuery. Dirty bits in
 * mDirtyFlags record what changed: u() sets one for a new view model, n() for an observed search
 * query or state change, and k() for a full pass. f() then updates only the views tied to those
 * bits: the search text, clear icon, submit button and card.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ralrotix.R;

import callback.ClickHandler;
import callback.ClickListener;
import invite.action.SubmitContactsAction;

public final class RalroTixBindingImpl extends RalroTixBinding implements ClickHandler {

    /**
     * Holds this binding for reading searchEditText and mViewModel. Its onChange runs from the
     * TextWatcher that f() adds.
     */
    public final RalroTixTextWatcher textWatcher = new RalroTixTextWatcher(this);

    /**
     * Layout ids without bound values go to slots 6 to 18. Slots 0 to 5 are the root and the five
     * views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Source ids for _internalCallbackOnClick: 2 is the clear icon, 3 submit and 1 the close icon.
     */
    public final ClickListener clearClickListener;
    public final ClickListener submitClickListener;
    public final ClickListener closeClickListener;
    /**
     * Bit 0x1 is a search query change, 0x2 a state change, 0x4 a new view model, and 0x8 the full
     * pass that attaches listeners. The field starts at -1 and is replaced with 0x8 by the k()
     * call at the end of the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray tempSparseIntArray = new SparseIntArray();
        tempSparseIntArray.put(R.id.header, 6);
        tempSparseIntArray.put(R.id.title_spacing, 7);
        tempSparseIntArray.put(R.id.spacing, 8);
        tempSparseIntArray.put(R.id.contentGroup, 9);
        tempSparseIntArray.put(R.id.title_history, 10);
        tempSparseIntArray.put(R.id.hintTitle, 11);
        tempSparseIntArray.put(R.id.hintText, 12);
        tempSparseIntArray.put(R.id.historyRecyclerView, 13);
        tempSparseIntArray.put(R.id.emptyStateContainer, 14);
        tempSparseIntArray.put(R.id.bottomSpacing, 15);
        tempSparseIntArray.put(R.id.cinema, 16);
        tempSparseIntArray.put(R.id.spaceBottomCinema, 17);
        tempSparseIntArray.put(R.id.errorState, 18);
        sViewsWithIds = tempSparseIntArray;
    }

    public RalroTixBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 19, indices 0 to 18, which is enough for the highest mapped slot, 18.
        this(bindingComponent, root, m(root, 19, null, sViewsWithIds));
    }
    private RalroTixBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed sources, the local ids 0 and 1 handled in n(). Slots 1 to 5
        // are the close icon, search field, clear icon, card and submit button.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.Space) bindings[17]
            , (android.widget.Space) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
        );
        this.closeIcon.setTag(null);
        this.imgClearIcon.setTag(null);
        this.searchEditText.setTag(null);
        this.submitButton.setTag(null);
        this.cardContainer.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // These must be assigned before any f() pass with bit 0x8 hands them to the views.
        this.clearClickListener = new ClickListener(this, 2);
        this.submitClickListener = new ClickListener(this, 3);
        this.closeClickListener = new ClickListener(this, 1);
        // Sets 0x8, which lies in every mask of f(), so the first pass computes everything and
        // attaches the listeners.
        k();
    }

    @Override
    public void _internalCallbackOnClick(int sourceId) {
        switch (sourceId) {
            // Source 2 is the clear icon. It calls collectState with the result of filterData on
            // an empty string and does not itself write searchQuery or the EditText.
            case 2: {
                // viewModel
                com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel != null) {
                    // viewModel.collectState(viewModel.getUseCase().filterData(""))
                    viewModel.collectState(viewModel.getUseCase().filterData(""));
                }
                break;
            }
            // Source 3 is the submit button, which f() enables only while the selected contact
            // count is above zero.
            case 3: {
                // viewModel
                com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel != null) {
                    // viewModel.dispatch(SubmitContactsAction.INSTANCE)
                    viewModel.dispatch(SubmitContactsAction.INSTANCE);
                }
                break;
            }
            // Source 1 is the close icon.
            case 1: {
                // viewModel
                com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;
                // viewModel != null
                if (viewModel != null) {
                    // viewModel.loadInitial()
                    viewModel.loadInitial();
                }
                break;
            }
            default: {
            }
        }
    }

    @Override
    public void f() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits in one locked step keeps any bit set during the view writes
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean submitEnabled = false;
        boolean clearIconVisible = false;
        java.lang.String viewModelSearchQueryValue = null;
        java.lang.String viewModelArgsSource = null;
        boolean viewModelArgsSourceOnCreate = false;
        com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;

        // 0xf covers all four bits; with none set, no value is read and every view write below is
        // skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchQuery = null;

                if (viewModel != null) {
                    // read viewModel.searchQuery
                    viewModelSearchQuery = viewModel.getSearchQuery();
                }
                // Local id 0 pairs with onSearchQueryLiveData in n().
                v(0, viewModelSearchQuery);


                // When the value is null, the null check below treats it as non-empty, so the
                // clear icon shows. "" hides the icon and "ab" shows it.
                if (viewModelSearchQuery != null) {
                    // read viewModel.searchQuery.getValue()
                    viewModelSearchQueryValue = viewModelSearchQuery.getValue();
                }


                // read !viewModel.searchQuery.getValue().isEmpty()
                clearIconVisible = !((viewModelSearchQueryValue != null) ? viewModelSearchQueryValue.isEmpty() : false);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                kotlinx.coroutines.flow.StateFlow viewModelState = null;
                invite.action.InviteUiState viewModelStateValue = null;

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Local id 1 pairs with onState in n().
                androidx.databinding.ViewDataBindingKtx.a(this, 1, viewModelState);


                // No state value means submit stays disabled. A count of 0 disables it and a count
                // of 2 enables it.
                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateValue = (invite.action.InviteUiState) viewModelState.getValue();
                }


                // read viewModel.state.getValue().selectedContactCount > 0
                submitEnabled = viewModelStateValue != null && viewModelStateValue.getSelectedContactCount() > 0;
            }
            // The card is visible only for source "on_create". With no view model the source stays
            // null, equals() gives false, and the card is GONE.
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.args.source
                    viewModelArgsSource = viewModel.getArgs().getSource();
                }


                // read ("on_create").equals(viewModel.args.source)
                viewModelArgsSourceOnCreate = ("on_create").equals(viewModelArgsSource);
            }
        }
        // Only k() sets 0x8, so a view model change (0x4) recomputes values without touching the
        // listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            // Every text change, including setText below, reaches textWatcher.onChange.
            this.searchEditText.addTextChangedListener(new android.text.TextWatcher() {
                // The search text goes back into viewModel.searchQuery as it is typed.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) { textWatcher.onChange(); }
                public void afterTextChanged(android.text.Editable s) {}
            });
            this.closeIcon.setOnClickListener(this.closeClickListener);
            this.imgClearIcon.setOnClickListener(this.clearClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.cardContainer.setVisibility(viewModelArgsSourceOnCreate ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Skipping setText when the text already matches avoids notifying the TextWatcher,
            // which would write the same string back into searchQuery.
            if (!android.text.TextUtils.equals(this.searchEditText.getText(), viewModelSearchQueryValue)) this.searchEditText.setText(viewModelSearchQueryValue);
            this.imgClearIcon.setVisibility(clearIconVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void k() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        q();
    }

    @Override
    public boolean n(Object object, int localFieldId, int fieldId) {
        switch (localFieldId) {
            case 1 :
                return onState((kotlinx.coroutines.flow.MutableStateFlow) object, fieldId);
            case 0 :
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchQuery = (androidx.lifecycle.MutableLiveData<java.lang.String>) object;
                return onSearchQueryLiveData(fieldId);
        }
        return false;
    }
    private boolean onState(kotlinx.coroutines.flow.MutableStateFlow ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSearchQueryLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean u(int variableId, Object variable)  {
        boolean variableSet = true;
        // 4 is the viewModel variable
        if (4 == variableId) {
            this.mViewModel = (com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            d(4);
            q();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
