/*
 * Binds a header layout whose only behavior is the back button. A single ClickListener with id 1
 * is attached on a refresh pass that carries bit 0x2. When clicked, it calls loadInitial on
 * whichever view model is set at that moment. Assigning the view model marks bit 0x1, which f()
 * does not test, so a new view model changes no views; the click simply reads mViewModel when it
 * fires.
 */
package app.ralrotix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.ralrotix.R;

import callback.ClickHandler;
import callback.ClickListener;

public final class RalroTixHeaderBindingImpl extends RalroTixHeaderBinding implements ClickHandler {

    /**
     * Slots 2 to 7 hold views without bound values; slot 0 is the root and slot 1 the back button.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ClickListener clickListener;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray tempSparseIntArray = new SparseIntArray();
        tempSparseIntArray.put(R.id.header, 2);
        tempSparseIntArray.put(R.id.title_spacing, 3);
        tempSparseIntArray.put(R.id.img_valuation, 4);
        tempSparseIntArray.put(R.id.valuation_spacing_one, 5);
        tempSparseIntArray.put(R.id.less_then, 6);
        tempSparseIntArray.put(R.id.est_valuation, 7);
        sViewsWithIds = tempSparseIntArray;
    }

    public RalroTixHeaderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, indices 0 to 7, one past the highest mapped slot.
        this(bindingComponent, root, m(root, 8, null, sViewsWithIds));
    }
    private RalroTixHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed sources, matching n(), which returns false for every input.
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
        this.clickListener = new ClickListener(this, 1);
        k();
    }

    @Override
    public void _internalCallbackOnClick(int sourceId) {
        // viewModel
        com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel viewModel = mViewModel;
        // viewModel != null
        if (viewModel != null) {
            // viewModel.loadInitial()
            viewModel.loadInitial();
        }
    }

    @Override
    public void f() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2, set by k(), attaches the listener. 0x1 from u() is cleared here with no view
        // change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(this.clickListener);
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
                // Replaces all pending bits with 0x2 so the next pass attaches the back button
                // listener.
                mDirtyFlags = 0x2L;
        }
        q();
    }

    @Override
    public boolean n(Object object, int localFieldId, int fieldId) {
        // Nothing is observed, so no change source is mapped to a dirty bit.
        return false;
    }

    @Override
    public boolean u(int variableId, Object variable)  {
        // Only id 4 is accepted. It stores the model and sets 0x1, which f() ignores, and other
        // ids return false.
        boolean variableSet = true;
        // 4 is the viewModel variable
        if (4 == variableId) {
            this.mViewModel = (com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel) variable;
            synchronized(this) {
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

}
