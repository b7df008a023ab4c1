/*
 * Base for bindings with a single TextView; it passes the binding component, root view and local
 * field count on to ViewDataBinding.
 */
package app.uploaddoc.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBindingBase extends ViewDataBinding {
  public SingleTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView singleText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
