/*
 * Binds a shimmer list layout that has no bound values. It fetches the root, title, shimmer layout
 * and RecyclerView from four slots, observes nothing and stores no variables. k() sets a single
 * dirty bit and f() only clears it, so a refresh pass leaves the views as they are.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.ralrotix.R;

public final class ShimmerListAltBindingImpl extends ShimmerListBinding {

    /**
     * Slots 1 to 3 are the title, shimmer layout and RecyclerView; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray tempSparseIntArray = new SparseIntArray();
        tempSparseIntArray.put(R.id.title_history, 1);
        tempSparseIntArray.put(R.id.shimmerLayout, 2);
        tempSparseIntArray.put(R.id.recyclerView, 3);
        sViewsWithIds = tempSparseIntArray;
    }

    public ShimmerListAltBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, indices 0 to 3.
        this(bindingComponent, root, m(root, 4, null, sViewsWithIds));
    }
    private ShimmerListAltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed sources; the base class keeps only the RecyclerView.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        k();
    }

    @Override
    public void f() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                mDirtyFlags = 0x1L;
        }
        q();
    }

    @Override
    public boolean n(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public boolean u(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

}
