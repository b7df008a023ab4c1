/*
 * Connects ElveNixBinding to a view tree. The public constructor gets a five-slot view array from
 * the base class using idToIndex, and the private one casts the slots into the inherited fields. A
 * dirtyFlags word is guarded by a lock on the binding. Setting variable id 4 stores an
 * ElveNixViewModel.
 */
package app.elvenix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syvidex.features.elvenix.presentation.ElveNixViewModel;
import com.google.android.material.button.MaterialButton;

public final class ElveNixBindingImpl extends ElveNixBinding {
  /**
   * Four ids map to slots 1 through 4; slot 0 is the root, which is why the public constructor
   * asks for 5 slots.
   */
  public static final SparseIntArray idToIndex;
  public long dirtyFlags;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131362223, 1);
    idToIndex.put(2131362148, 2);
    idToIndex.put(2131362084, 3);
    idToIndex.put(2131361917, 4);
  }

  private ElveNixBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Slot 4 is the share button, 3 the tooltip frame, 2 the close button and 1 the image.
    super(component, root, 0, (MaterialButton) bindings[4], (FrameLayout) bindings[3], (ImageButton) bindings[2], (ImageView) bindings[1]);
    this.dirtyFlags = -1L;
    ((ConstraintLayout) bindings[0]).setTag(null);
    t(root);
    this.k();
  }

  @Override
  public final boolean n(Object localFieldId, int fieldId, int flags) {
    return false;
  }

  @Override
  public final boolean u(int variableId, Object value) {
    boolean handled;
    // A value of another type makes the cast throw ClassCastException; null is stored as is.
    if(4 == variableId) {
      this.viewModel = (ElveNixViewModel)value;
      handled = true;
    }

    else {
      handled = false;
    }
    return handled;
  }

  @Override
  public final void f() {
    synchronized(this) {
      this.dirtyFlags = 0L;
    }
  }

  @Override
  public final void k() {
    synchronized(this) {
      this.dirtyFlags = 2L;
    }
    super.q();
  }

  @Override
  public final boolean j() {
    synchronized(this) {
      return this.dirtyFlags != 0L;
    }
  }

  public ElveNixBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.m(root, 5, null, idToIndex));
  }
}
