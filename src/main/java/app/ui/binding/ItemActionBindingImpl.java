/*
 * Concrete binding for the header layout. It passes the root, a slot count of 5 and the static id
 * map to ViewDataBinding.m, then casts the returned slots into the base constructor. A dirty-flag
 * word is cleared by f, tested by j and set to 2 by k, all under synchronized(this). With no
 * observed fields, n always returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel;

public final class ItemActionBindingImpl extends ItemActionBinding {
    /**
     * Four view ids map to indices 1 through 4, and slot 0 is the root layout, which gives the
     * array size of 5.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    public ItemActionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 5, null, viewIdMap));
    }

    private ItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the back button, 2 the image passed as closeButton, 4 the title and 3 the
        // subtitle.
        super(bindingComponent, root, 0, (AppCompatImageButton) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // Replaces the -1 set above with 2, so j returns true until the first f.
        k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            // Nothing is bound, so a pass only resets the flags to 0.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Assigns bit 2 outright, dropping any other pending bits, before q.
            dirtyFlags = 2L;
        }
        q();
    }

    @Override
    public final boolean n(Object obj, int localFieldIndex, int changeType) {
        return false;
    }

    @Override
    public final boolean u(int variableId, Object value) {
        // Only variable id 4 returns true; every other id returns false.
        if (4 == variableId) {
            CyriTraViewModel viewModel = (CyriTraViewModel) value;
            return true;
        }
        return false;
    }

    // Layout view ids mapped to their binding indices
    static {
        SparseIntArray mapping = new SparseIntArray();
        viewIdMap = mapping;
        mapping.put(2131362211, 1);
        mapping.put(2131362216, 2);
        mapping.put(2131362642, 3);
        mapping.put(2131362640, 4);
    }
}
