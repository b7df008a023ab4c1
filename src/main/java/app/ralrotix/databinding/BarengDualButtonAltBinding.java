/*
 * Binds a two-button invite layout and routes its clicks to an InviteViewModel. Setup and updates
 * share one dirty-flag word: k() and u() set bits, j() tells whether any are pending, and f()
 * takes and clears them, attaching both click listeners when bit 0x2 is present. Each listener
 * carries a source id that _internalCallbackOnClick maps to a view-model call, reading mViewModel
 * at click time so a later view model needs no new listeners.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import callback.ClickHandler;
import callback.ClickListener;

public final class BarengDualButtonAltBinding extends BarengBaseBinding implements ClickHandler {
    // view id -> index in the mapped bindings
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362642, 3);
        sViewsWithIds.put(2131362518, 4);
        sViewsWithIds.put(2131362216, 5);
        sViewsWithIds.put(2131362638, 6);
        sViewsWithIds.put(2131362637, 7);
        sViewsWithIds.put(2131362523, 8);
    }
    public final ClickListener mCallback7;
    public final ClickListener mCallback6;

    public BarengDualButtonAltBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are read below: 0 is the root ConstraintLayout, 1 the icon, 2 the action
        // button, and 3 to 8 the views whose ids sViewsWithIds maps.
        this(bindingComponent, root, ViewDataBinding.m(root, 9, null, sViewsWithIds));
    }
    private BarengDualButtonAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.Space) bindings[4]
            , (android.widget.Space) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // Source ids 2 and 1 are the cases of _internalCallbackOnClick; f() gives mCallback7 to
        // the action button and mCallback6 to the icon.
        mCallback7 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 1);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                // A plain assignment, not an OR, so the all-ones start value becomes just 0x2, the
                // one bit f() acts on.
                mDirtyFlags = 0x2L;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean u(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than 4 returns false and changes nothing.
        if (4 == variableId) {
            this.mViewModel = (com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel) variable;
            synchronized(this) {
                // Bit 0x1 records the new view model, but f() never tests it; nothing needs
                // rebinding because clicks read mViewModel directly.
                mDirtyFlags |= 0x1L;
            }
            d(4);
            q();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swap under the lock so a bit set by another thread after this point is kept for the
            // next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(mCallback7);
            this.icon.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // sourceId is the id each ClickListener was created with
        switch(sourceId) {
            // Reached from the action button; with no view model set the click is dropped.
            case 2: {
                com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dispatch(invite.action.NoPermissionHandler.INSTANCE);
                }
                break;
            }
            // Reached from the icon; any source id other than 1 or 2 falls through the switch and
            // does nothing.
            case 1: {
                com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel_1 = mViewModel;
                boolean viewModelJavaLangObjectNull_1 = false;



                viewModelJavaLangObjectNull_1 = (viewModel_1) != (null);
                if (viewModelJavaLangObjectNull_1) {
                    viewModel_1.loadInitial();
                }
                break;
            }
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
