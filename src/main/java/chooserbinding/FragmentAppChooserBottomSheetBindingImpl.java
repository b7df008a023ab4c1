package chooserbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvidex.features.appchooser.R;

import databinding.AppChooserBottomSheetBinding;

/** The app chooser sheet's binding: its views are found by id; it binds no variable. */
public class FragmentAppChooserBottomSheetBindingImpl extends AppChooserBottomSheetBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rvApp, 2);
        sViewsWithIds.put(R.id.tvEmpty, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
    }

    public FragmentAppChooserBottomSheetBindingImpl(Object component, View root) {
        this(component, root, m(root, 5, null, sViewsWithIds));
    }

    private FragmentAppChooserBottomSheetBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return true; }
}
