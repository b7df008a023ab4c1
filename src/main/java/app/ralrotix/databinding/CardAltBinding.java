/*
 * Binds a card layout that carries no variables: the constructor pulls the card and its two image
 * views from fixed slots, and the dirty flags hold one bit that k() sets and f() clears without
 * touching any view. j() therefore reports pending work only until f() runs.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class CardAltBinding extends CardBaseBinding {
    // view id -> index in the mapped bindings
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362215, 1);
        sViewsWithIds.put(2131362211, 2);
    }

    public CardAltBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the card root, 1 and 2 are the image views mapped by the two ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.m(root, 3, null, sViewsWithIds));
    }
    private CardAltBinding(DataBindingComponent bindingComponout, View root, Object[] bindings) {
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
        // No observed fields exist (local field count 0), so nothing ever triggers a rebind.
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            // There are no bindings to apply, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
