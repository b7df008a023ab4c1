/*
 * Abstract data-binding holder for a review screen's action area. It keeps typed references to two
 * buttons, the root layout, a thumbnail list and a title text, plus the view model the concrete
 * binding reads. Assigning that model is left to the subclass through setViewModel.
 */
package app.uploaddoc.binding;

import android.view.View;
import android.widget.ListView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ActionsBinding extends ViewDataBinding {
    public com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel viewModel;
    public final MaterialButton confirmButton;
    public final MaterialButton retakeButton;
    public final ConstraintLayout root;
    public final ListView thumbnailList;
    public final AppCompatTextView titleText;

    /**
     * The Space argument is accepted to match the layout's views but is not kept in a field.
     */
    public ActionsBinding(Object obj, View view, int i, MaterialButton materialButton, MaterialButton materialButton2, ConstraintLayout constraintLayout, ListView listView, Space space, AppCompatTextView appCompatTextView) {
        super(obj, view, i);
        this.confirmButton = materialButton;
        this.retakeButton = materialButton2;
        this.root = constraintLayout;
        this.thumbnailList = listView;
        this.titleText = appCompatTextView;
    }

    public abstract void setViewModel(com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel imageReviewViewModel);
}
