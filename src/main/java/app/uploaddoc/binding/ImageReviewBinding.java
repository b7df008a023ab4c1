/*
 * Abstract data-binding holder for the image review screen. It keeps the image view, the nested
 * action-area binding and a toolbar include typed only as ViewDataBinding, plus the review view
 * model. The Group, Space, text view and plain view passed in are not stored.
 */
package app.uploaddoc.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ImageReviewBinding extends ViewDataBinding {
    public com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel viewModel;
    public final AppCompatImageView imageView;
    /**
     * The action area's buttons and its own view model are reached through this nested binding.
     */
    public final ActionsBinding actionsInclude;
    public final ViewDataBinding toolbarInclude;

    public ImageReviewBinding(Object obj, View view, int i, Group group, AppCompatImageView appCompatImageView, Space space, AppCompatTextView appCompatTextView, View view2, ActionsBinding actionsBinding, ViewDataBinding toolbar) {
        super(obj, view, i);
        this.imageView = appCompatImageView;
        this.actionsInclude = actionsBinding;
        this.toolbarInclude = toolbar;
    }
}
