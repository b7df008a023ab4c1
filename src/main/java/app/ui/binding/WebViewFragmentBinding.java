/*
 * Binds a web view screen, showing or hiding the progressBar image from the view model's pause
 * LiveData. u stores the CyriTraViewModel in the inherited field and sets bit 2. n sets bit 1 when
 * the observed LiveData at field index 0 changes, and k sets bit 4 for the first pass. f snapshots
 * and clears the bits; if any bit under mask 7 is set, it shows the image when ViewDataBinding.r
 * returns true for the pause value.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView;
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel;

public final class WebViewFragmentBinding extends WebViewLayoutBinding {
    /**
     * Only one view id is mapped, to slot 2, the web view. Slots 0 and 1 are cast in the
     * constructor as the root ConstraintLayout and the progress image.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Bit 1 means the pause LiveData changed, bit 2 a new view model and bit 4 the initial pass.
     */
    public long dirtyFlags;
    /**
     * Kept here because the base class stores only the container and web view. It is the only view
     * f changes.
     */
    public final AppCompatImageView progressBar;

    public WebViewFragmentBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 3, null, viewIdMap));
    }

    private WebViewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the pause LiveData at field index 0.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (BibitNativeWebView) bindings[2]);
        this.dirtyFlags = -1L;
        container.setTag(null);
        progressBar = (AppCompatImageView) bindings[1];
        progressBar.setTag(null);
        t(root);
        k();
    }

    @Override
    public final void f() {
        long flags;
        boolean loading;
        synchronized (this) {
            // Snapshotting and clearing under the lock lets changes during this pass set bits for
            // the next.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        CyriTraViewModel model = viewModel;
        if ((flags & 7L) != 0L) {
            // A null model yields a null LiveData, which is still passed to v with index 0.
            MutableLiveData<Boolean> pauseState = model != null ? model.getPauseState() : null;
            v(0, pauseState);
            // r receives null when either the LiveData or its current value is null.
            loading = ViewDataBinding.r(pauseState != null ? pauseState.getValue() : null);
        } else {
            loading = false;
        }
        if ((flags & 7L) != 0L) {
            // For example, flags 1 after a LiveData change gives 1 & 7 = 1, so the visibility is
            // recomputed from the current value.
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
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
            // Overwrites pending bits with 4, which falls inside mask 7, so the first f reads the
            // pause state.
            dirtyFlags = 4L;
        }
        q();
    }

    @Override
    public final boolean n(Object obj, int localFieldIndex, int changeType) {
        // Only field 0 with change type 0 ORs in bit 1 and returns true; anything else returns
        // false.
        if (localFieldIndex != 0) {
            return false;
        }
        LiveData<?> changedField = (LiveData<?>) obj;
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean u(int variableId, Object value) {
        // Id 4 stores the model, ORs in bit 2, passes 4 to d and calls q. Other ids return false.
        if (4 == variableId) {
            this.viewModel = (CyriTraViewModel) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            d(4);
            q();
            return true;
        }
        return false;
    }

    // Layout view ids mapped to their binding indices
    static {
        SparseIntArray mapping = new SparseIntArray();
        viewIdMap = mapping;
        mapping.put(2131362694, 2);
    }
}
