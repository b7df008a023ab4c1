package recapbinding;

import android.view.View;

/** The tablet layout's binding: the same views as the phone layout. */
public class ItemShareRecapBindingSw600dpImpl extends ItemShareRecapBindingImpl {
    public ItemShareRecapBindingSw600dpImpl(Object component, View root) {
        super(component, root);
    }
}
