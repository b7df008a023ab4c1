package recapbinding;

import android.view.View;

/** The tablet layout's binding: the same views as the phone layout. */
public class FragmentShareRecapBottomSheetBindingSw600dpImpl extends FragmentShareRecapBottomSheetBindingImpl {
    public FragmentShareRecapBottomSheetBindingSw600dpImpl(Object component, View root) {
        super(component, root);
    }
}
