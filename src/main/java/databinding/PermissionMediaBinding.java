package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the media permission sheet (layout fragment_permission_media): the sheet and its view model. */
public abstract class PermissionMediaBinding extends ViewDataBinding {
    public Object mFragment;
    public Object mViewModel;

    protected PermissionMediaBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
