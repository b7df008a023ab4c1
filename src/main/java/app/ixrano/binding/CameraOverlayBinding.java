/*
 * Binds a layout that has no observable fields. The constructor casts slots 2–4 of a five-slot
 * array to the back, close and flash image views and slot 1 to the background view. k() then marks
 * one pending bit, which f() clears without updating any view.
 */
package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel;

public final class CameraOverlayBinding extends PreviewControlsBinding {
    /**
     * Maps four view ids to slots 1–4; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131362665, 1);
        sViewsWithIds.put(2131362206, 2);
        sViewsWithIds.put(2131362227, 3);
        sViewsWithIds.put(2131362417, 4);
    }
    public CameraOverlayBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.m(root, 5, null, sViewsWithIds));
    }
    private CameraOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (View) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        t(root);
        k();
    }
    @Override
    public final void k() {
        synchronized(this) {
                // 0x2 is the only bit this class sets; j() reports true until f() zeroes it.
                mDirtyFlags = 0x2L;
        }
        q();
    }
    @Override
    public final boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean u(int variableId, Object variable)  {
        boolean variableSet;
        if (4 == variableId) {
            UploadDocsViewModel viewModel = (UploadDocsViewModel) variable;
            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        // The 0 passed to super means no local fields are observed, so every change report returns
        // false.
        return false;
    }

    @Override
    public final void f() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
