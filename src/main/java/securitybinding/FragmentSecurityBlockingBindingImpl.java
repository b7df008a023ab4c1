package securitybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.syvidex.features.security.R;

import databinding.SecurityBlockingBinding;

/** The block screen's binding: its message view is found by id; it binds no variable. */
public class FragmentSecurityBlockingBindingImpl extends SecurityBlockingBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.UrlTextView, 1);
    }

    public FragmentSecurityBlockingBindingImpl(Object component, View root) {
        this(component, root, m(root, 2, null, sViewsWithIds));
    }

    private FragmentSecurityBlockingBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return true; }
}
