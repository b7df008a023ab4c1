/*
 * Binds a one-button invite layout: the constructor marks bit 0x2 via k(), and f() then clears the
 * flags and gives backButton its click listener. A click always calls loadInitial on the current
 * InviteViewModel, or does nothing if none is set; u() accepts only variable id 4 to set that
 * model.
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

public final class BarengSingleButtonBinding extends RalroTixHeaderBinding implements ClickHandler {
    // view id -> index in the mapped bindings
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362642, 2);
        sViewsWithIds.put(2131362518, 3);
        sViewsWithIds.put(2131362216, 4);
        sViewsWithIds.put(2131362638, 5);
        sViewsWithIds.put(2131362637, 6);
        sViewsWithIds.put(2131362523, 7);
    }
    public final ClickListener mCallback5;

    public BarengSingleButtonBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root ConstraintLayout, 1 the image view cast first below, and 2 to
        // 7 the ids listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.m(root, 8, null, sViewsWithIds));
    }
    private BarengSingleButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.Space) bindings[3]
            , (android.widget.Space) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.backButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // The only listener, so its id 1 is never inspected; the click handler ignores sourceId.
        mCallback5 = new ClickListener(this, 1);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                // Assignment wipes the all-ones initial value, so only the listener bit remains
                // for f().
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
            this.mViewModel = (InviteViewModel) variable;
            synchronized(this) {
                // Bit 0x1 is not tested by f(); the handler reads mViewModel when a click happens.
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
        // Nothing observable is tracked, so this is always false.
        return false;
    }

    @Override
    public final void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared together under the lock so bits set concurrently
            // survive until the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // Read once into a local so the null check and the call use the same reference.
        InviteViewModel viewModel = this.mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.loadInitial();
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
