/*
 * Concrete binding for the buttons layout that only resolves views, since every child is an
 * id-only view. Five ids in sViewsWithIds fill slots 1 to 5 and the root takes slot 0. f() just
 * clears the dirty flags and sets nothing. No LiveData is watched, and u() reports variable id 4
 * as handled.
 */
package app.uploaddoc.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel;
import com.google.android.material.button.MaterialButton;

public final class ButtonsBindingAltImpl extends ButtonsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362211, 1);
        sViewsWithIds.put(2131362216, 2);
        sViewsWithIds.put(2131362642, 3);
        sViewsWithIds.put(2131362624, 4);
        sViewsWithIds.put(2131361917, 5);
    }

    public ButtonsBindingAltImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.m(view, 6, null, sViewsWithIds));
    }

    private ButtonsBindingAltImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // Slots go to the base constructor as 5 retake, 1 close, 2 icon, 4 title and 3
        // description, with no observed local fields.
        super(bindingComponent, view, 0, (MaterialButton) objArr[5], (AppCompatImageButton) objArr[1], (AppCompatImageView) objArr[2], (AppCompatTextView) objArr[4], (AppCompatTextView) objArr[3]);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        t(view);
        // Sets the single dirty bit 2 before the first pass.
        k();
    }

    @Override
    public final void f() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean j() {
        // Stays true from construction until the first f() pass clears the flags.
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        q();
    }

    @Override
    public final boolean n(Object obj, int i, int i2) {
        return false;
    }

    @Override
    public final boolean u(int i, Object obj) {
        // Any variable id other than 4 is rejected with false.
        if (4 != i) {
            return false;
        }
        ImageReviewViewModel imageReviewViewModel = (ImageReviewViewModel) obj;
        return true;
    }
}
