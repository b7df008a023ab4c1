/*
 * Card layout binding with no variables to bind: construction assigns the card view and image from
 * fixed slots, clears the card's tag and marks one dirty bit through k(). f() only resets the
 * flags and sets nothing on the views.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class CardBinding extends CardBaseBinding {
    // view id -> index in the mapped bindings
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362215, 1);
        sViewsWithIds.put(2131362211, 2);
    }

    public CardBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the card root and slots 1 and 2 the two image views whose ids sViewsWithIds
        // maps, giving three in all.
        this(bindingComponent, root, ViewDataBinding.m(root, 3, null, sViewsWithIds));
    }
    private CardBinding(DataBindingComponent bindingComponout, View root, Object[] bindings) {
        super(bindingComponout, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.cardView.setTag(null);
        t(root);
        k();
    }

    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized(this) {
            // True from construction until the first f() call, false after, since only k() sets
            // bits again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean u(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
