/*
 * Binds the image review views to an ImageReviewViewModel and routes two button clicks back to it.
 * Changes arrive through u (view model set) and n (view state change), and each ORs a bit into
 * dirtyFlags. Later, f takes a snapshot of the bits, clears them and recomputes only the groups
 * they cover. Bit 0x1 marks a view state change, 0x2 a new view model and 0x4 a full rebind.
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
import androidx.lifecycle.T_2;
import androidx.lifecycle.Z_2;

import com.syvidex.R;
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel;
import com.google.android.material.button.MaterialButton;

import listener.ClickHandler;
import listener.ClickListener;
import model.ImageReviewItem;
import model.ImageReviewState;
import state.LoadedState;

public final class ImageReviewBinding2 extends ActionsBinding implements ClickHandler {
  /**
   * Only the divider is looked up by id, into slot 5 of the six-slot array; the constructor casts
   * slots 0 to 4 to the root, the title, the thumbnail list and the two buttons.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  public final ClickListener firstClickListener;

  public final ClickListener secondClickListener;

  /**
   * Starts with every bit set, and the constructor's k() call overwrites it with 0x4; the field is
   * guarded by this object's monitor.
   */
  public long dirtyFlags = -1L;

  static {
    VIEW_IDS.put(R.id.imgReview_divider, 5);
  }

  public ImageReviewBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.m(root, 6, null, VIEW_IDS));
  }

  private ImageReviewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ListView) bindings[2]
        , (Space) bindings[5]
        , (AppCompatTextView) bindings[1]
        );
    this.confirmButton.setTag(null);
    this.retakeButton.setTag(null);
    this.root.setTag(null);
    this.thumbnailList.setTag(null);
    this.titleText.setTag(null);
    t(root);
    // Ids 1 and 2 are the sourceIds that handleClick receives. The listeners are created before
    // k() so they already exist when f attaches them.
    this.firstClickListener = new ClickListener(this, 1);
    this.secondClickListener = new ClickListener(this, 2);
    k();
  }

  @Override
  public final boolean j() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void k() {
    // Overwrites instead of ORing, which discards pending bits 0x1 and 0x2. This is harmless
    // because 0x4 falls inside both masks, 0x7 and 0x6, that f tests.
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    q();
  }

  @Override
  public final boolean n(Object observable, int fieldId, int state) {
    // Field id 0 is the slot f passes to v for the view state; any other id is reported as
    // unchanged.
    switch (fieldId) {
      case 0 :
        return onChangeViewModelViewState((T_2) observable, state);
    }
    return false;
  }

  private boolean onChangeViewModelViewState(T_2 ViewModelViewState, int fieldId) {
    // Only a state argument of 0 sets bit 0x1 and returns true; any other value leaves dirtyFlags
    // untouched.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean u(int variableId, Object variable) {
    boolean variableSet = true;
    // 4 is the only variable id accepted; any other id returns false to signal that nothing was
    // set.
    if (4 == variableId) {
      setViewModel((ImageReviewViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 0x2, so the next f rereads the view state group (0x7) and the upload flow group (0x6)
   * but does not reattach the listeners (0x4).
   */
  @Override
  public final void setViewModel(ImageReviewViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    d(4);
    super.q();
  }

  @Override
  public final void f() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under one lock means a change flagged while the rest of f
    // runs stays set for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final ImageReviewViewModel viewModel = this.viewModel;

    // These defaults stand whenever the view model, view state, state data or item is null. The
    // visibilities and title resource stay 0, and the image count of 0 makes hasImages false.
    int viewModelConfirmVisibility = 0;
    int viewModelUploadEnabled = 0;
    int imageReviewItemRetakeVisibility = 0;
    boolean hasImages = false;
    int viewModelViewStateTitleRes = 0;
    Z_2 viewModelViewState = null;
    ImageReviewState viewModelViewStateData = null;
    ImageReviewItem imageReviewItem = null;
    Object viewModelUploadActionFlowData = null;
    int imageReviewItemImageCount = 0;

    long dirtyFlagsAnd7 = dirtyFlags & 0x7L;
    if (dirtyFlagsAnd7 != 0) {

        if (viewModel != null) {
          // read viewModel.viewState
          viewModelViewState = viewModel.viewState;
        }
        v(0, viewModelViewState);

        if (viewModelViewState != null) {
          // read viewModel.viewState.data
          viewModelViewStateData = (ImageReviewState) viewModelViewState.d();
        }

        if (viewModelViewStateData != null) {
          // read viewModel.viewState.data.item
          imageReviewItem = viewModelViewStateData.item;
        }

        if (imageReviewItem != null) {
          viewModelConfirmVisibility = imageReviewItem.confirmVisibility;
          imageReviewItemRetakeVisibility = imageReviewItem.retakeVisibility;
          viewModelViewStateTitleRes = imageReviewItem.titleRes;
          imageReviewItemImageCount = imageReviewItem.imageCount;
        }

        // Example: an imageCount of 3 gives true, while a missing item leaves the count at 0 and
        // gives false for both the thumbnail list and the title.
        hasImages = ((imageReviewItemImageCount) != (0));
    }

    // Bit 0x1 alone skips this block, so the upload flow is read only when a view model is set or
    // on a full rebind.
    if ((dirtyFlags & 0x6L) != 0) {

        if (viewModel != null) {
          // read viewModel.uploadActionFlow's current value
          viewModelUploadActionFlowData = viewModel.uploadActionFlow.getValue();
        }

        // the retake button is enabled unless the upload state is a LoadedState
        viewModelUploadEnabled = ((viewModelUploadActionFlowData) instanceof LoadedState) ? 1 : 0;
        // A LoadedState gives 1 ^ 1 = 0, so false is passed for the retake button. Any other
        // value, including null when there is no view model, gives 0 ^ 1 = 1.
        viewModelUploadEnabled = viewModelUploadEnabled ^ 1;
    }

    // Only k() sets 0x4, so the listeners are attached on a full rebind and not on later changes.
    if ((dirtyFlags & 0x4L) != 0) {
      this.confirmButton.setOnClickListener(this.firstClickListener);
      this.retakeButton.setOnClickListener(this.secondClickListener);
    }

    if ((dirtyFlagsAnd7) != 0) {
        com.google.android.play.core.appupdate.h_2.P(this.confirmButton, viewModelConfirmVisibility);
        com.google.android.play.core.appupdate.h_2.P(this.retakeButton, imageReviewItemRetakeVisibility);
        com.google.android.play.core.appupdate.h_2.L(this.thumbnailList, hasImages);
        com.google.android.play.core.appupdate.h_2.L(this.titleText, hasImages);
        // A title resource of 0 leaves the existing text in place instead of clearing it.
        if (viewModelViewStateTitleRes != 0) {
          this.titleText.setText(viewModelViewStateTitleRes);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      com.google.android.play.core.appupdate.h_2.n(this.retakeButton, viewModelUploadEnabled != 0);
    }
  }

  @Override
  public final void handleClick(int sourceId) {
    // Id 1 comes from confirmButton and id 2 from retakeButton; any other id does nothing, and a
    // click that arrives before a view model is set is dropped.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        ImageReviewViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = ((viewModel) != (null));
        if (viewModelJavaLangObjectNull) {
          viewModel.onConfirmClicked();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        ImageReviewViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = ((viewModel) != (null));
        if (viewModelJavaLangObjectNull) {
          viewModel.onUploadClicked();
        }
        break;
      }
    }
  }
}
