/*
 * Renders one FileItem as a thumbnail card with an error container. From the item's UI state it
 * shows the progress bar while loading and the status icon otherwise, and reveals the container
 * and error card only when the state carries an error. Setting the item raises bit 1 and a full
 * rebind raises bit 2; f() handles both by recomputing all four visibilities. n() reports no
 * change for any observed field, so the views follow only item assignment and rebinds.
 */
package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState;
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed;
import com.google.android.material.card.MaterialCardView;

import adapters.UploadBindingAdapters;

public final class UploadFailedCardBindingImpl extends UploadThumbnailCardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout container;

    static {
        // Maps two layout resource ids to slots 5 and 6, the masking card and the thumbnail, which
        // the constructor does not clear tags on.
        sViewsWithIds.put(2131361935, 5);
        sViewsWithIds.put(2131361920, 6);
    }

    private UploadFailedCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[6], (MaterialCardView) bindings[5], (AppCompatImageView) bindings[1], (ProgressBar) bindings[2], (MaterialCardView) bindings[3]);
        // -1 is replaced by k() with bit 2 before construction ends, so the first pass always sees
        // a rebind.
        this.mDirtyFlags = -1L;
        this.statusIcon.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // The container is kept only by this subclass; the base class has no field for it.
        this.container = (LinearLayout) bindings[4];
        this.container.setTag(null);
        this.progressBar.setTag(null);
        this.cardView.setTag(null);
        t(root);
        k();
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Replaces the pending bits with 2, which mask 3 in f() includes, forcing a full
            // refresh.
            this.mDirtyFlags = 2L;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean u(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 2 is accepted; a null item is allowed and renders as "not loading, no
        // error".
        if (2 == variableId) {
            this.item = (FileItem) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            d(2);
            q();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        // Always false: no observable source is registered, so there is nothing to map to a bit.
        return false;
    }

    @Override
    public final void f() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FileItem fileItem = this.item;
        // Mask 3 combines the item bit and the rebind bit; if neither is set, no view is touched.
        long itemFlags = dirtyFlags & 3L;
        boolean isStatusIconVisible = false;
        boolean isFileLoading;
        boolean hasError;
        if (itemFlags != 0L) {
            // A null item or null UI state falls through as not loading and no error. The status
            // icon then shows and the other three views hide.
            MultiUploadFileItemUiState uiState = fileItem != null ? fileItem.getUiState() : null;
            MultiUploadFailed error;
            if (uiState != null) {
                isFileLoading = uiState.isLoading();
                error = uiState.getError();
            } else {
                error = null;
                isFileLoading = false;
            }
            // Loading and status icon are mutually exclusive. For example, loading true with no
            // error shows the progress bar, hides the icon, and hides both the container and the
            // card.
            isStatusIconVisible = !isFileLoading;
            hasError = error != null;
        } else {
            hasError = false;
            isFileLoading = false;
        }
        if (itemFlags != 0L) {
            // The adapter receives the whole item, null included, before the visibilities are set.
            UploadBindingAdapters.setUploadStatusIcon(this.statusIcon, fileItem);
            this.statusIcon.setVisibility(isStatusIconVisible ? View.VISIBLE : View.GONE);
            this.container.setVisibility(hasError ? View.VISIBLE : View.GONE);
            this.progressBar.setVisibility(isFileLoading ? View.VISIBLE : View.GONE);
            this.cardView.setVisibility(hasError ? View.VISIBLE : View.GONE);
        }
    }

    public UploadFailedCardBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes the root, the slot count 7 and sViewsWithIds to m() and hands its result to the
        // private constructor.
        this(bindingComponent, root, ViewDataBinding.m(root, 7, null, sViewsWithIds));
    }
}
