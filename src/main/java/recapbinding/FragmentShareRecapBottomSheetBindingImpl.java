package recapbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvidex.features.recap.R;

import databinding.ShareRecapBinding;

public class FragmentShareRecapBottomSheetBindingImpl extends ShareRecapBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.snackbarAnchor, 4);
    }

    public FragmentShareRecapBottomSheetBindingImpl(Object component, View root) {
        this(component, root, m(root, 5, null, sViewsWithIds));
    }

    private FragmentShareRecapBottomSheetBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (ImageView) bindings[1], (RecyclerView) bindings[2], (ImageView) bindings[3],
                (View) bindings[4]);
        root.setTag(null);
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) { return variableId == 4; }
}
