package livenessbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.liveness.LivenessView;

import com.syvidex.features.liveness.api.R;
import com.syvidex.features.liveness.api.presentation.BaseLivenessViewModel;

/**
 * Binding of fragment_liveness: the SDK's camera view and the prompt under it, bound to the liveness view model.
 */
public class FragmentLivenessBinding extends ViewDataBinding {
    public static final SparseIntArray viewIdMap;
    public final LivenessView livenessView;
    public final TextView tvTip;
    public BaseLivenessViewModel viewModel;

    public FragmentLivenessBinding(Object bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 3, null, viewIdMap));
    }

    private FragmentLivenessBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.livenessView = (LivenessView) bindings[1];
        this.tvTip = (TextView) bindings[2];
        ((FrameLayout) bindings[0]).setTag(null);
        t(root);
    }

    @Override
    public final void f() {
    }

    @Override
    public final boolean j() {
        return false;
    }

    @Override
    public final void k() {
        q();
    }

    @Override
    public final boolean n(Object obj, int localFieldIndex, int changeType) {
        return false;
    }

    /** Variable 4 is the view model. */
    @Override
    public final boolean u(int variableId, Object value) {
        if (4 == variableId) {
            this.viewModel = (BaseLivenessViewModel) value;
            return true;
        }
        return false;
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.liveness_view, 1);
        viewIdMap.put(R.id.tv_tip, 2);
    }
}
