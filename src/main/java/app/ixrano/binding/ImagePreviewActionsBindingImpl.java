package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickHandler;
import callback.ClickListener;

import com.google.android.material.button.MaterialButton;
import com.syvidex.features.ixrano.R;
import com.syvidex.features.ixrano.presentation.uistates.SingleImagePreviewUiState;
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel;

/**
 * The single-image preview's actions (layout view_image_preview_detail), written from its base:
 * the title follows the view model's previewUiState (local field 0), cancel retakes
 * (onCloseClicked) and confirm uploads (upload).
 */
public final class ImagePreviewActionsBindingImpl extends ImagePreviewActionsBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.single_preview_cancel, 1);
        sViewsWithIds.put(R.id.single_preview_confirm, 2);
        sViewsWithIds.put(R.id.single_preview_information, 3);
        sViewsWithIds.put(R.id.single_preview_title, 4);
    }
    public long mDirtyFlags = -1L;

    public ImagePreviewActionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 5, null, sViewsWithIds));
    }

    private ImagePreviewActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (MaterialButton) bindings[1], (MaterialButton) bindings[2],
            (ConstraintLayout) bindings[0], (ListView) bindings[3], null, (TextView) bindings[4]);
        layout.setTag(null);
        t(root);
        cancelButton.setOnClickListener(new ClickListener(this, 1));
        confirmButton.setOnClickListener(new ClickListener(this, 2));
        k();
    }

    @Override
    public void setViewModel(SingleImagePreviewViewModel singleImagePreviewViewModel) {
        viewModel = singleImagePreviewViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        q();
    }

    @Override
    public final void k() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean u(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        setViewModel((SingleImagePreviewViewModel) variable);
        return true;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final void f() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        SingleImagePreviewViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        v(0, viewModel.getPreviewUiState());
        SingleImagePreviewUiState state = viewModel.getPreviewUiState().getValue();
        if (state != null && state.getTitleRes() != 0) {
            titleText.setText(state.getTitleRes());
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        SingleImagePreviewViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.onCloseClicked();
        } else {
            viewModel.upload();
        }
    }
}
