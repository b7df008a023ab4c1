/*
 * Concrete binding for the toggle-buttons layout with no observed fields and no stored variables.
 * It passes the root, a slot count of 6 and the static id map to ViewDataBinding.m, then casts the
 * returned slots into the base constructor. A dirty-flag word is cleared by f, tested by j and set
 * to 1 by k, under synchronized(this). Its bodies match ToggleButtonsBindingImpl.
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

import com.google.android.material.button.MaterialButton;

public final class ToggleButtonsBindingAltImpl extends ToggleButtonsBinding {
    /**
     * Indices 1 through 5 come from these ids. Slot 0 is the root ConstraintLayout, which gives
     * the array size of 6.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Holds -1 only until k in the constructor sets it to 1. It is 0 after each f.
     */
    public long dirtyFlags;

    public ToggleButtonsBindingAltImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 6, null, viewIdMap));
    }

    private ToggleButtonsBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes the primary button, 1 the secondary button, 2 the back icon, 4 the title
        // and 3 the subtitle.
        super(bindingComponent, root, 0, (MaterialButton) bindings[5], (AppCompatImageButton) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // Leaves the flags at 1, so j returns true until f runs.
        k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            // With nothing bound, executing bindings only resets the flags.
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
            // Bit 1 is the only bit this class ever sets, and it replaces the value rather than
            // ORing into it.
            dirtyFlags = 1L;
        }
        q();
    }

    @Override
    public final boolean n(Object obj, int localFieldIndex, int changeType) {
        // Local field count is 0, so no field change is ever claimed.
        return false;
    }

    // Accepts every variable without storing it
    @Override
    public final boolean u(int variableId, Object value) {
        return true;
    }

    // Layout view ids mapped to their binding indices
    static {
        SparseIntArray mapping = new SparseIntArray();
        viewIdMap = mapping;
        mapping.put(2131362211, 1);
        mapping.put(2131362216, 2);
        mapping.put(2131362642, 3);
        mapping.put(2131362640, 4);
        mapping.put(2131361919, 5);
    }
}
