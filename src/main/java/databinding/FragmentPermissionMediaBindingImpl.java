package databinding;

import android.view.View;

/** The media permission sheet's binding: it keeps the sheet (variable 3) and its view model (variable 4). */
public class FragmentPermissionMediaBindingImpl extends PermissionMediaBinding {
    public FragmentPermissionMediaBindingImpl(Object component, View root) {
        super(component, root, 0);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }

    @Override
    public boolean u(int variableId, Object value) {
        if (variableId == 3) {
            mFragment = value;
        } else if (variableId == 4) {
            mViewModel = value;
        } else {
            return false;
        }
        return true;
    }
}
