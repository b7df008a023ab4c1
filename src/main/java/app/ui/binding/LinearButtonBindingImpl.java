/*
 * Binds an offline banner whose container is shown only when the navigation model's UI state does
 * not report an available connection. The button's click goes back to the model. A new model from
 * u sets dirty bit 2, a state-flow change reported through n sets bit 1, and k sets bit 4 for a
 * full pass. f snapshots and clears the flags, then updates the views according to which bits were
 * set. The binding implements ClickHandler and hands itself to a ClickListener with source id 1.
 */
package app.ui.binding;

import navigation.action.NavigationState;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import callback.ClickHandler;
import callback.ClickListener;

import com.syvidex.route.navigation.NavigationViewModel;
import com.google.android.material.button.MaterialButton;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class LinearButtonBindingImpl extends LinearButtonBinding implements ClickHandler {
    /**
     * Created once in the constructor. It is attached to the button only on a pass where bit 4 is
     * set.
     */
    public final ClickListener clickListener;
    /**
     * Bit 1 means the state flow changed, bit 2 a new view model and bit 4 the initial full pass.
     * The mask 7 covers all three.
     */
    public long dirtyFlags;

    public LinearButtonBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots and no id map: slot 0 is the root LinearLayout and slot 1 the button.
        this(bindingComponent, root, ViewDataBinding.m(root, 2, null, null));
    }

    private LinearButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches field index 0, the one that n accepts and that f passes to
        // ViewDataBindingKtx.a with the state flow.
        super(bindingComponent, root, 1, (LinearLayout) bindings[0], (MaterialButton) bindings[1]);
        this.dirtyFlags = -1L;
        buttonContainer.setTag(null);
        actionButton.setTag(null);
        t(root);
        // Assigned before k, whose bit 4 makes the next f attach this listener.
        this.clickListener = new ClickListener(this, 1);
        k();
    }

    @Override
    public final void f() {
        long flags;
        NavigationViewModel model;
        boolean offline;
        synchronized (this) {
            // Snapshotting and clearing under the lock means changes that arrive during the pass
            // set fresh bits for the next one.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        model = navigationModel;
        // Any of bits 1, 2 or 4 re-reads the state. For example, flags 2 after a new model gives 2
        // & 7 = 2, so the flow is read again.
        if ((flags & 7L) != 0L) {
            boolean connectionAvailable = false;
            MutableStateFlow<NavigationState> stateFlow = null;
            if (model != null) {
                stateFlow = model.getUiState();
            }
            // Called even when stateFlow is null, with the same field index 0 that n checks.
            ViewDataBindingKtx.a(this, 0, stateFlow);
            // A null model, flow or state leaves connectionAvailable false, so offline becomes
            // true and the container shows.
            NavigationState value = stateFlow != null ? (NavigationState) stateFlow.getValue() : null;
            if (value != null) {
                connectionAvailable = value.isConnectionAvailable();
            }
            offline = !connectionAvailable;
        } else {
            offline = false;
        }
        if ((flags & 7L) != 0L) {
            // If isConnectionAvailable() returns true, offline is false and the container is GONE.
            // If it returns false, the container is VISIBLE.
            buttonContainer.setVisibility(offline ? View.VISIBLE : View.GONE);
        }
        // Only a pass carrying bit 4 from k sets the listener; passes triggered by bits 1 or 2
        // alone leave it unchanged.
        if ((4L & flags) != 0L) {
            actionButton.setOnClickListener(clickListener);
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
            // Overwrites pending bits with 4. Since 4 & 7 is nonzero, the next f also recomputes
            // visibility.
            dirtyFlags = 4L;
        }
        q();
    }

    @Override
    public final boolean u(int variableId, Object value) {
        // Id 4 stores the model, ORs in bit 2, passes 4 to d and then calls q. Other ids return
        // false and change nothing.
        if (4 == variableId) {
            this.navigationModel = (NavigationViewModel) value;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            d(4);
            q();
            return true;
        }
        return false;
    }

    @Override
    public final boolean n(Object obj, int localFieldIndex, int changeType) {
        // Only field 0 with change type 0 ORs in bit 1 and returns true. Any other index or type
        // returns false with the flags untouched.
        if (localFieldIndex != 0) {
            return false;
        }
        StateFlow<?> stateFlow = (StateFlow<?>) obj;
        if (changeType != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * sourceId is not read, and a null model turns the click into a no-op.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        // The button shows while offline: it retries the stored navigation.
        if (navigationModel != null) {
            navigationModel.retryNavigation();
        }
    }
}
