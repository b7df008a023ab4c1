/*
 * Connects the dual-button invite layout to an InviteViewModel through click listeners. A single
 * long of dirty bits drives it: the constructor's k() call marks bit 0x2, u() adds 0x1 when a view
 * model arrives, j() reports whether any bit is pending, and f() clears them all and attaches the
 * button and icon listeners only if 0x2 was set. Clicks come back through _internalCallbackOnClick
 * with the id each listener was built with.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel;

import callback.ClickHandler;
import callback.ClickListener;
import invite.action.NoPermissionHandler;

public final class BarengDualButtonBinding extends BarengBaseBinding implements ClickHandler {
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

    public BarengDualButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot 0 for the root layout, slots 1 and 2 for the icon and button
        // cast below, and slots 3 to 8 for the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.m(root, 9, null, sViewsWithIds));
    }
    private BarengDualButtonBinding(DataBindingComponent bindingComponout, View root, Object[] bindings) {
        super(bindingComponout, root, 0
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
        // Built once and reused: f() attaches these same objects each time bit 0x2 is set, and
        // their ids 2 and 1 pick the branch in _internalCallbackOnClick.
        mCallback7 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 1);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                // Overwrites every pending bit, including the all-ones initial value, leaving only
                // the listener bit.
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
        if (4 == variableId) {
            // Cast without a check, so a value of another type for id 4 throws ClassCastException.
            this.mViewModel = (InviteViewModel) variable;
            synchronized(this) {
                // f() ignores bit 0x1, since the click handlers fetch mViewModel each time they
                // run.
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
        // No observable fields are tracked (local field count 0), so field changes never require a
        // rebind.
        return false;
    }

    @Override
    public final void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-reset happens atomically under the lock; the listener step then runs
            // outside it.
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
            // mCallback7 on the action button; dispatches only when a view model is present.
            case 2: {
                InviteViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.dispatch(NoPermissionHandler.INSTANCE);
                }
                break;
            }
            // mCallback6 on the icon; unknown source ids skip both cases.
            case 1: {
                InviteViewModel viewModel_1 = mViewModel;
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
