package chooserbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvidex.features.appchooser.R;

import databinding.AppChooserItemBinding;

/** One app chooser row's binding: its views are found by id; the adapter writes them. */
public class ItemAppChooserBindingImpl extends AppChooserItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    public ItemAppChooserBindingImpl(Object component, View root) {
        this(component, root, m(root, 3, null, sViewsWithIds));
    }

    private ItemAppChooserBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return true; }
}
