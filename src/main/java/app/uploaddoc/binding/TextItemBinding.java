/*
 * Binding for a layout with a LinearLayout root and one TextView found by R.id.text. It binds no
 * variables and observes no fields, so f only clears the dirty flags.
 */
package app.uploaddoc.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvidex.R;

public final class TextItemBinding extends SingleTextBindingBase {
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();

  /**
   * Starts with every bit set, and the constructor's k() call replaces this with 0x1; the field is
   * guarded by this object's monitor.
   */
  public long dirtyFlags = -1L;

  static {
    VIEW_IDS.put(R.id.text, 1);
  }

  public TextItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.m(root, 2, null, VIEW_IDS));
  }

  private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]);
    ((LinearLayout) bindings[0]).setTag(null);
    t(root);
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
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    q();
  }

  @Override
  public final boolean u(int variableId, Object variable) {
    // Returns true for every variable id and ignores the value, because this layout binds no
    // variables.
    return true;
  }

  @Override
  public final void f() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final boolean n(Object observable, int fieldId, int state) {
    // With a local field count of 0 there are no observed fields, so each change is reported as
    // not handled.
    return false;
  }
}
