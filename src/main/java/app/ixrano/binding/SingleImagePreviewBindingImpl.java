package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.syvidex.features.ixrano.R;
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel;

/**
 * The single-image preview's binding (layout single_image_preview_fragment), written from its base:
 * the image, the included actions (view_image_preview_detail), which get the view model and the
 * lifecycle owner, and the loading stub. Nothing else is bound here.
 */
public final class SingleImagePreviewBindingImpl extends SingleImagePreviewBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.single_preview_image, 1);
        sViewsWithIds.put(R.id.single_preview_actions, 2);
        sViewsWithIds.put(R.id.single_preview_loading, 3);
    }

    public SingleImagePreviewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 4, null, sViewsWithIds));
    }

    private SingleImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, null, (AppCompatImageView) bindings[1], null, null, null,
            new ImagePreviewActionsBindingImpl(bindingComponent, (View) bindings[2]),
            new ViewStubProxy((ViewStub) bindings[3]));
        ((View) bindings[0]).setTag(null);
        t(root);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        mActions.setLifecycleOwner(owner);
    }

    @Override
    public final void k() {
        mActions.k();
    }

    @Override
    public final boolean j() {
        return mActions.j();
    }

    @Override
    public final boolean u(int variableId, Object variable) {
        if (4 != variableId) {
            return false;
        }
        mViewModel = (SingleImagePreviewViewModel) variable;
        mActions.setViewModel(mViewModel);
        return true;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        return false;
    }

    @Override
    public final void f() {
    }
}
