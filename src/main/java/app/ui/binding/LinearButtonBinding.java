/*
 * Base binding for a layout made of a LinearLayout container and one MaterialButton, both kept as
 * final fields. It also has a NavigationViewModel slot that LinearButtonBindingImpl fills through
 * variable id 4 and reads when executing bindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.syvidex.route.navigation.NavigationViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class LinearButtonBinding extends ViewDataBinding {
    public final LinearLayout buttonContainer;
    public final MaterialButton actionButton;
    public NavigationViewModel navigationModel;

    public LinearButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout buttonContainer, MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.actionButton = actionButton;
    }
}
