/*
 * Renders one FileItem on the gallery card (UploadCardBinding). The item's UI state decides
 * whether the progress bar or the status icon shows, and whether the error card appears. Item
 * assignment raises bit 1 and a rebind raises bit 2; f() turns either into a full refresh of three
 * visibilities plus the status icon. n() reports no change for observed fields, so only item
 * assignment and rebinds update the views.
 */
package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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

public final class UploadItemBindingImpl extends UploadCardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // Maps two layout resource ids to slots 4 (masking card) and 5 (thumbnail); only slots 0–3
        // get their tags cleared below.
        sViewsWithIds.put(2131361935, 4);
        sViewsWithIds.put(2131361920, 5);
    }

    private UploadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[5], (MaterialCardView) bindings[4], (AppCompatImageView) bindings[1], (ProgressBar) bindings[2], (MaterialCardView) bindings[3]);
        // Overwritten with 2 by k() before construction finishes.
        this.mDirtyFlags = -1L;
        this.statusIcon.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.cardView.setTag(null);
        t(root);
        k();
    }

    @Override
    public final void k() {
        synchronized (this) {
            // Sets bit 2, which mask 3 in f() includes, so the next pass redraws everything.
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
        // Only variable id 2 is handled; other ids return false with no effect.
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
        // Always false: this binding observes no fields.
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
        // Mask 3: item set (1) or full rebind (2). Any other bits leave every view untouched.
        long itemFlags = dirtyFlags & 3L;
        boolean isStatusIconVisible = false;
        boolean isFileLoading;
        boolean hasError;
        if (itemFlags != 0L) {
            // A null item or UI state yields not loading and no error, which shows the status icon
            // and hides the progress bar and error card.
            MultiUploadFileItemUiState uiState = fileItem != null ? fileItem.getUiState() : null;
            MultiUploadFailed error;
            if (uiState != null) {
                isFileLoading = uiState.isLoading();
                error = uiState.getError();
            } else {
                error = null;
                isFileLoading = false;
            }
            // For example, a state with loading false and an error shows the icon and the error
            // card and hides the progress bar.
            isStatusIconVisible = !isFileLoading;
            hasError = error != null;
        } else {
            isFileLoading = false;
            hasError = false;
        }
        if (itemFlags != 0L) {
            // The status-icon adapter runs with the raw item, possibly null, before visibility is
            // applied.
            UploadBindingAdapters.setUploadStatusIcon(this.statusIcon, fileItem);
            this.statusIcon.setVisibility(isStatusIconVisible ? View.VISIBLE : View.GONE);
            this.progressBar.setVisibility(isFileLoading ? View.VISIBLE : View.GONE);
            this.cardView.setVisibility(hasError ? View.VISIBLE : View.GONE);
        }
    }

    public UploadItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Sends the root, 6 slots and sViewsWithIds to m() and uses its result as the bindings
        // array.
        this(bindingComponent, root, ViewDataBinding.m(root, 6, null, sViewsWithIds));
    }
}
