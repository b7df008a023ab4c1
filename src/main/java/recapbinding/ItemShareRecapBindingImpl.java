package recapbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvidex.features.recap.R;

import databinding.ShareRecapAppBinding;

public class ItemShareRecapBindingImpl extends ShareRecapAppBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public ItemShareRecapBindingImpl(Object component, View root) {
        this(component, root, m(root, 3, null, sViewsWithIds));
    }

    private ItemShareRecapBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return false; }
}
