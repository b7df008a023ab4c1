package uploaddocbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.uploaddoc.binding.ActionsBinding;
import app.uploaddoc.binding.ImageReviewBinding;

import com.syvidex.features.uploaddoc.R;
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel;

/**
 * Binds layout/fragment_image_review: the photo (slot 1) and the actions bar, the included
 * partial_upload_action, which gets the view model and the lifecycle owner of this binding.
 */
public final class ImageReviewBindingImpl extends ImageReviewBinding {
    public ImageReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 6, null, null));
    }

    private ImageReviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null, (AppCompatImageView) bindings[1], null, null, null,
                (ActionsBinding) DataBindingUtil.bind(root.findViewById(R.id.review_actions)), null);
        imageView.setTag(null);
        t(root);
        k();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        actionsInclude.setLifecycleOwner(owner);
    }

    @Override
    public void f() {
        actionsInclude.executePendingBindings();
    }

    @Override
    public boolean j() {
        return actionsInclude.j();
    }

    @Override
    public void k() {
        actionsInclude.k();
        q();
    }

    @Override
    public boolean n(Object observable, int localFieldId, int fieldId) {
        return false;
    }

    /** Variable 4 is the view model, for this binding and its actions bar. */
    @Override
    public boolean u(int variableId, Object value) {
        if (variableId != 4) {
            return false;
        }
        viewModel = (ImageReviewViewModel) value;
        actionsInclude.setViewModel(viewModel);
        return true;
    }
}
