package securitybinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.syvidex.features.security.R;

import databinding.SslErrorBinding;

/** The SSL-error sheet.s binding: its button is found by id; it binds no variable. */
public class FragmentSslErrorBindingImpl extends SslErrorBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.buttonOpenBrowser, 1);
    }

    public FragmentSslErrorBindingImpl(Object component, View root) {
        this(component, root, m(root, 2, null, sViewsWithIds));
    }

    private FragmentSslErrorBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (Button) bindings[1]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return true; }
}
