/*
 * Concrete binding for the review action area: it maps the inflated views, routes button clicks to
 * the view model, and rebinds texts, visibility and the retake button's enabled state. Dirty bits:
 * 1 means the viewState LiveData changed, 2 means the view model was replaced, 4 means a full
 * rebind. f() takes and clears the flags under the lock, then recomputes only the parts whose bits
 * are set. setViewModel and the viewState observer only set bits; f() is where views are touched.
 */
package app.uploaddoc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import callback.ClickHandler;
import callback.ClickListener;

import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel;
import com.google.android.material.button.MaterialButton;

import model.ImageReviewItem;
import model.ImageReviewState;
import uploadaction.LoadedState;

public final class ActionsBindingImpl extends ActionsBinding implements ClickHandler {
    /**
     * Registers the one view found by id without a binding expression; it fills slot 5 of the
     * views array, the Space.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of stale parts: 1 viewState value, 2 view model, 4 everything including click
     * listeners. It starts with all bits set, and the constructor's k() narrows it to 4.
     */
    public long dirtyFlags = -1;
    public final ClickListener mViewModelOnUploadClickedAndroidViewViewOnClickListener;
    public final ClickListener mViewModelOnConfirmClickedAndroidViewViewOnClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362522, 5);
    }

    public ActionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View view) {
        // The views array has six slots: 0 root, 1 title, 2 list, 3 confirm, 4 retake, 5 space,
        // matching the casts in the private constructor.
        this(bindingComponent, view, ViewDataBinding.m(view, 6, null, sViewsWithIds));
    }

    private ActionsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The local field count of 1 covers the viewState LiveData, which is watched as field id
        // 0.
        super(bindingComponent, view, 1, (MaterialButton) objArr[3], (MaterialButton) objArr[4], (ConstraintLayout) objArr[0], (ListView) objArr[2], (Space) objArr[5], (AppCompatTextView) objArr[1]);
        // Clears the tags the layout used to locate these views.
        this.confirmButton.setTag((Object) null);
        this.retakeButton.setTag((Object) null);
        this.root.setTag((Object) null);
        this.thumbnailList.setTag((Object) null);
        this.titleText.setTag((Object) null);
        t(view);
        // Listener id 2 sends the retake button to onUploadClicked and id 1 sends confirm to
        // onConfirmClicked; these ids must match the branches in _internalCallbackOnClick.
        this.mViewModelOnUploadClickedAndroidViewViewOnClickListener = new ClickListener(this, 2);
        this.mViewModelOnConfirmClickedAndroidViewViewOnClickListener = new ClickListener(this, 1);
        // Leaves only bit 4 set, so the first f() pass also installs the click listeners.
        k();
    }

    @Override
    public final void _internalCallbackOnClick(int i) {
        // Clicks that arrive before a view model is set are dropped by the null checks.
        if (i != 1) {
            if (i == 2) {
                ImageReviewViewModel imageReviewViewModel = this.viewModel;
                if (imageReviewViewModel != null) {
                    imageReviewViewModel.onUploadClicked();
                }
            }
        } else {
            ImageReviewViewModel imageReviewViewModel2 = this.viewModel;
            if (imageReviewViewModel2 != null) {
                imageReviewViewModel2.onConfirmClicked();
            }
        }
    }

    @Override
    public final void f() {
        long j;
        int i;
        boolean z;
        int i3;
        int i4;
        boolean z2;
        MutableLiveData<ImageReviewState> z_2;
        // Reading and zeroing the flags together under the lock means bits set while this pass
        // runs are kept for the next pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageReviewViewModel imageReviewViewModel = this.viewModel;
        // Any of bits 1, 2 or 4 refreshes texts and visibility.
        long j2 = 7 & j;
        if (j2 != 0) {
            ImageReviewItem viewStateModel = null;
            if (imageReviewViewModel != null) {
                z_2 = imageReviewViewModel.viewState;
            } else {
                z_2 = null;
            }
            v(0, z_2);
            ImageReviewState mD;
            if (z_2 != null) {
                mD = z_2.getValue();
            } else {
                mD = null;
            }
            if (mD != null) {
                viewStateModel = mD.getItem();
            }
            int i2;
            if (viewStateModel != null) {
                // The guideline's label lists what to check; the buttons keep their layout texts.
                i2 = viewStateModel.getLabelResource();
                i4 = 0;
                i3 = 0;
                i = viewStateModel.getTitleResource();
            } else {
                i = 0;
                i2 = 0;
                i4 = 0;
                i3 = 0;
            }
            // The thumbnail list and the title are both shown only when the item's label resource
            // is non-zero. With no item, or label 0, both become GONE.
            if (i2 != 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            // Only a view-model change or a full rebind recomputes enabled state. A viewState
            // change alone (bit 1) leaves the button as it was, and no bit in this class follows
            // uploadActionFlow.
            if ((j & 6) != 0) {
                // The retake button stays enabled unless the upload action is in the loaded state
                boolean loaded = false;
                if (imageReviewViewModel != null) {
                    loaded = imageReviewViewModel.uploadActionFlow.getValue() instanceof LoadedState;
                }
                z = !loaded;
            } else {
                z = false;
            }
        } else {
            i3 = 0;
            z = false;
            i = 0;
            i4 = 0;
            z2 = false;
        }
        // Listeners are installed only on a full rebind. Each click reads viewModel at click time,
        // so swapping the model needs no new listener.
        if ((4 & j) != 0) {
            this.confirmButton.setOnClickListener(this.mViewModelOnConfirmClickedAndroidViewViewOnClickListener);
            this.retakeButton.setOnClickListener(this.mViewModelOnUploadClickedAndroidViewViewOnClickListener);
        }
        // Example: viewState emits an item with label L and title T while only bit 1 is set. List
        // and title become visible and the title shows T; listeners and the enabled state are
        // untouched.
        if (j2 != 0) {
            textRes(this.confirmButton, i4);
            textRes(this.retakeButton, i3);
            this.thumbnailList.setVisibility(z2 ? View.VISIBLE : View.GONE);
            this.titleText.setVisibility(z2 ? View.VISIBLE : View.GONE);
            textRes(this.titleText, i);
        }
        if ((j & 6) != 0) {
            this.retakeButton.setEnabled(z);
        }
    }

    private static void textRes(TextView view, int res) {
        // Resource id 0 means none, so the current text is kept rather than cleared.
        if (res != 0) {
            view.setText(res);
        }
    }

    @Override
    public final boolean j() {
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
            this.dirtyFlags = 4;
        }
        q();
    }

    @Override
    public final boolean n(Object obj, int i, int i2) {
        // Only local field 0, the viewState LiveData, is observed; any other field id is declined.
        if (i != 0) {
            return false;
        }
        return onViewStateChanged((LiveData) obj, i2);
    }

    @Override
    public final boolean u(int i, Object obj) {
        // Only variable id 4 is handled, by passing the value to setViewModel; other ids return
        // false.
        if (4 != i) {
            return false;
        }
        setViewModel((ImageReviewViewModel) obj);
        return true;
    }

    @Override
    public final void setViewModel(ImageReviewViewModel imageReviewViewModel) {
        this.viewModel = imageReviewViewModel;
        synchronized (this) {
            // Bit 2 makes the next pass recompute both the text and visibility block and the
            // retake enabled state against the new model.
            this.dirtyFlags |= 2;
        }
        d(4);
        q();
    }

    private boolean onViewStateChanged(LiveData liveData, int i) {
        // Only change id 0 marks bit 1; other ids are ignored and return false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }
}
