/*
 * Base binding for a layout with a primary MaterialButton and a secondary image button, both kept
 * as final fields. The constructor forwards the component, root and local field count to
 * ViewDataBinding. It takes the same five views as ActionButtonsBinding but has no view-model
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ToggleButtonsBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final AppCompatImageButton secondaryButton;

    public ToggleButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton primaryButton, AppCompatImageButton secondaryButton,
            AppCompatImageView backIcon, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
