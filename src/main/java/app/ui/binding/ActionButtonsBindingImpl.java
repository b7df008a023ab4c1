/*
 * Concrete binding for the save/close layout. It passes the root, a slot count of 6 and the static
 * id map to ViewDataBinding.m, then casts the returned array's slots into the base constructor.
 * Pending work is tracked in one dirty-flag word, which f, j and k change under
 * synchronized(this). No observed fields or bound expressions exist, so f only clears the flags.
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
import com.google.android.material.button.MaterialButton;

public final class ActionButtonsBindingImpl extends ActionButtonsBinding {
    /**
     * Five layout view ids map to indices 1 through 5. Index 0 is left for the root
     * ConstraintLayout, which the constructor casts.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Set to -1 here, then replaced with 2 by k before construction ends. It becomes 0 after f.
     */
    public long dirtyFlags;

    public ActionButtonsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 6, null, viewIdMap));
    }

    private ActionButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the save button, 1 the close button, 2 the back icon, 4 the title and 3 the
        // subtitle.
        super(bindingComponent, root, 0, (MaterialButton) bindings[5], (AppCompatImageButton) bindings[1],
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        // k overwrites the -1 with 2, so j reports pending work right after construction.
        k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            // No view reads a variable here, so executing bindings only marks the binding clean.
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
            // Assigns rather than ORs, so any earlier bits are discarded before q runs.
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
        // Only id 4 is claimed; any other id returns false. Storing the model sets no dirty bit,
        // so no rebind is scheduled.
        if (4 == variableId) {
            this.viewModel = (CyriTraViewModel) value;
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
        mapping.put(2131361919, 5);
    }
}
