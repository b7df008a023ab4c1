/*
 * Binds a shimmer list layout with no bound values. It takes the root, title, shimmer layout and
 * RecyclerView from four slots, watches no sources and stores no variables. The one dirty bit set
 * by k() is cleared by f() without any view being touched.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.ralrotix.R;

public final class ShimmerListBindingImpl extends ShimmerListBinding {

    /**
     * The title, shimmer layout and RecyclerView map to slots 1, 2 and 3; slot 0 holds the root.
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

    public ShimmerListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots, indices 0 to 3.
        this(bindingComponent, root, m(root, 4, null, sViewsWithIds));
    }
    private ShimmerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed sources; only the RecyclerView is stored by the base class.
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
