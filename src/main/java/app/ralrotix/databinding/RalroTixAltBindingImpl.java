/*
 * Binds the invite search screen's views to an InviteViewModel and keeps the two in step. It takes
 * the bound views from the inflated layout and routes three click listeners into one numbered
 * click callback. It also pushes the view model's search query, UI state and launch source into
 * the views. Each kind of change sets a bit in mDirtyFlags: u() sets one when the view model is
 * assigned, n() sets one when an observed source changes, and k() sets one for the first full
 * pass. f() takes those bits and refreshes only the views whose inputs changed, while typed text
 * flows back into the view model through textWatcher.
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

public final class RalroTixAltBindingImpl extends RalroTixBinding implements ClickHandler {

    /**
     * Keeps this binding so that onChange can read searchEditText and mViewModel. The TextWatcher
     * that f() adds to the EditText calls it on every edit.
     */
    public final RalroTixAltTextWatcher textWatcher = new RalroTixAltTextWatcher(this);

    /**
     * Maps the layout ids of views that carry no bound values to slots 6 to 18 of the bindings
     * array. Slots 0 to 5 hold the root and the five views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: 2 for the
     * clear icon, 3 for submit and 1 for the close icon.
     */
    public final ClickListener clearClickListener;
    public final ClickListener submitClickListener;
    public final ClickListener closeClickListener;
    /**
     * The bits mean: 0x1 the search query changed, 0x2 the state changed, 0x4 the view model was
     * replaced, and 0x8 a full pass that also attaches listeners. The field starts as -1 with
     * every bit set, and the constructor's final k() call replaces it with 0x8.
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

    public RalroTixAltBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is the slot count, indices 0 to 18, which covers the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, m(root, 19, null, sViewsWithIds));
    }
    private RalroTixAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observed sources, local ids 0 and 1, that n() handles. Slots 1 to
        // 5 are the close icon, search field, clear icon, card and submit button. The base class
        // stores some of the id-mapped slots and drops the others.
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
        // The listeners must be assigned before an f() pass with bit 0x8 hands them to the views.
        // Until then these final fields hold nothing to attach.
        this.clearClickListener = new ClickListener(this, 2);
        this.submitClickListener = new ClickListener(this, 3);
        this.closeClickListener = new ClickListener(this, 1);
        // Sets the flags to 0x8, which every mask in f() includes, so the first pass computes all
        // values and attaches the listeners.
        k();
    }

    @Override
    public void _internalCallbackOnClick(int sourceId) {
        switch (sourceId) {
            // Source 3 is the submit button, which f() enables only when the state's selected
            // contact count is above zero.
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
            // Source 2 is the clear icon. It passes an empty string to the use case's filterData
            // and hands the result to collectState; it writes neither searchQuery nor the EditText
            // here.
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
        // Taking and clearing the bits under one lock matters for bits set by n() or u() while the
        // views are being written. Those bits survive for the next pass instead of being wiped.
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

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSearchQuery = null;

                if (viewModel != null) {
                    // read viewModel.searchQuery
                    viewModelSearchQuery = viewModel.getSearchQuery();
                }
                // Local id 0 is the id that n() maps to the search query.
                v(0, viewModelSearchQuery);


                // A null query value stays null, and the check below counts null as non-empty. So
                // null shows the clear icon, "" hides it, and "ab" shows it.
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
                // Local id 1 is the id that n() routes to onState.
                androidx.databinding.ViewDataBindingKtx.a(this, 1, viewModelState);


                // A missing state value disables submit. A selected count of 0 also disables it,
                // while a count of 3 enables it.
                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    viewModelStateValue = (invite.action.InviteUiState) viewModelState.getValue();
                }


                // read viewModel.state.getValue().selectedContactCount > 0
                submitEnabled = viewModelStateValue != null && viewModelStateValue.getSelectedContactCount() > 0;
            }
            // With no view model the source stays null. equals() returns false for null, so the
            // card is hidden, and it shows only for "on_create".
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.args.source
                    viewModelArgsSource = viewModel.getArgs().getSource();
                }


                // read ("on_create").equals(viewModel.args.source)
                viewModelArgsSourceOnCreate = ("on_create").equals(viewModelArgsSource);
            }
        }
        // Listeners are attached only on a pass that carries 0x8, which only k() sets. A new view
        // model sets 0x4 and leaves the listeners as they are.
        if ((dirtyFlags & 0x8L) != 0) {
            this.submitButton.setOnClickListener(this.submitClickListener);
            // onTextChanged forwards every change to the text, including the setText call below,
            // to textWatcher.onChange.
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
            // The equality check skips setText when the field already shows the value. setText
            // notifies TextWatchers, so it would push the same string back into searchQuery
            // through textWatcher.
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
