// Stand-in for androidx.databinding's runtime (databinding-runtime is not served).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvidex.bibitid.R;

/** Inflates and binds layouts through the app's merged mapper. */
public class DataBindingUtil {
    private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /** Inflates layoutId and binds it; null when no mapper knows the layout. */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        int before = attachToParent && parent != null ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (!attachToParent || parent == null) {
            return (T) sMapper.b(view, layoutId);
        }
        int added = parent.getChildCount() - before;
        if (added == 1) {
            return (T) sMapper.b(parent.getChildAt(before), layoutId);
        }
        View[] views = new View[added];
        for (int i = 0; i < added; i++) {
            views[i] = parent.getChildAt(before + i);
        }
        return (T) sMapper.c(views, layoutId);
    }

    /** The binding of root, made from its layout tag when it has none yet. */
    public static <T extends ViewDataBinding> T bind(View root) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? sMapper.getLayoutId((String) tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return (T) sMapper.b(root, layoutId);
    }

    /** The binding whose root is view, or null. */
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) view.getTag(R.id.dataBinding);
    }
}
