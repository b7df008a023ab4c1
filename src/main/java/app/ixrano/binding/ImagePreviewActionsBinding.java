/*
 * Holds the action area of a single image preview (cancel and confirm buttons, a root
 * ConstraintLayout, a ListView and a title) together with a SingleImagePreviewViewModel reference.
 * The binding of that view model is left to a subclass.
 */
package app.ixrano.binding;

import android.view.View;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of the single image preview's actions (view_image_preview_detail, included as its mActions); a subclass implements setViewModel.
 */
public abstract class ImagePreviewActionsBinding extends ViewDataBinding {

    public final MaterialButton cancelButton;

    public final MaterialButton confirmButton;

    public final ConstraintLayout layout;

    public final ListView listView;

    /**
     * Not final and not assigned in this class, unlike the view fields.
     */
    public SingleImagePreviewViewModel viewModel;

    public final TextView titleText;

    /**
     * The arguments are positional, so a caller must pass the views in this exact order for each
     * field to get the right view.
     */
    public ImagePreviewActionsBinding(
            Object obj,
            View view,
            int defaultState,
            MaterialButton cancelButton,
            MaterialButton confirmButton,
            ConstraintLayout layout,
            ListView listView,
            Space space,
            TextView titleText
    ) {
        super(obj, view, defaultState);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.layout = layout;
        this.listView = listView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(SingleImagePreviewViewModel singleImagePreviewViewModel);
}
