/*
 * Builds an AchievementCardBinding from a view tree. The public constructor gets an array of views
 * from the base class, keyed through idToIndex, and the private one casts those slots into the
 * inherited fields. A dirtyFlags word, read and written only while locked on the binding, is set
 * by k, cleared by f and tested by j. Only variable id 4 is accepted.
 */
package app.elvenix.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.syvidex.features.elvenix.presentation.ElveNixViewModel;

public final class AchievementCardBindingImpl extends AchievementCardBinding {
  /**
   * Maps six view ids to slots 1 through 6; slot 0 holds the root ConstraintLayout, so the public
   * constructor asks for 7 slots.
   */
  public static final SparseIntArray idToIndex;
  public long dirtyFlags;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(2131362642, 1);
    idToIndex.put(2131362165, 2);
    idToIndex.put(2131362253, 3);
    idToIndex.put(2131362257, 4);
    idToIndex.put(2131362252, 5);
    idToIndex.put(2131362255, 6);
  }

  private AchievementCardBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    // Slots do not follow field order: slot 2 is iconView, 5 is section1, 3 is section2, 6 is
    // section3, 4 is section4 and 1 is the text view.
    super(component, root, 0, (AppCompatImageView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[3], (LinearLayout) bindings[6], (LinearLayout) bindings[4], (AppCompatTextView) bindings[1]);
    // Every bit is set here until k, called just below, replaces the value with 2.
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
    // Any other id returns false; for id 4 a value that is not an ElveNixViewModel makes the cast
    // throw ClassCastException.
    if(4 == variableId) {
      ElveNixViewModel vm = (ElveNixViewModel)value;
      handled = true;
    } else {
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

  public AchievementCardBindingImpl(DataBindingComponent component, @NonNull View root) {
    this(component, root, ViewDataBinding.m(root, 7, null, idToIndex));
  }
}
