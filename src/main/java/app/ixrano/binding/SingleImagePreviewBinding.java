/*
 * Holds what a subclass needs to bind a single-image preview: the image view, a nested
 * ImagePreviewActionsBinding, a ViewStubProxy for the empty state and a slot for its view model.
 */
package app.ixrano.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel;

public abstract class SingleImagePreviewBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView previewImage;

    public SingleImagePreviewViewModel mViewModel;

    @NonNull
    public final ImagePreviewActionsBinding mActions;

    public final ViewStubProxy mEmptyState;

    public SingleImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Group actionGroup,
        AppCompatImageView previewImage,
        Space actionsSpace,
        AppCompatTextView emptyText,
        View previewDimBackground,
        ImagePreviewActionsBinding actions,
        ViewStubProxy emptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.previewImage = previewImage;
        this.mActions = actions;
        this.mEmptyState = emptyState;
    }

}
