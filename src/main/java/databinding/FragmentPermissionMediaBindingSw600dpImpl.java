package databinding;

import android.view.View;

/** The media permission sheet's binding for its sw600dp layout: the same variables. */
public class FragmentPermissionMediaBindingSw600dpImpl extends FragmentPermissionMediaBindingImpl {
    public FragmentPermissionMediaBindingSw600dpImpl(Object component, View root) {
        super(component, root);
    }
}
