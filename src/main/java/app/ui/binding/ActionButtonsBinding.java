/*
 * Base data-binding class for a layout with a save button and a close button. It keeps both
 * buttons as final fields and has a mutable CyriTraViewModel slot. Its constructor forwards the
 * binding component, root and local field count to ViewDataBinding. The back icon, title and
 * subtitle views it receives are not kept.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ActionButtonsBinding extends ViewDataBinding {
    public final MaterialButton saveButton;
    public final AppCompatImageButton closeButton;
    /**
     * Starts null and is assigned by ActionButtonsBindingImpl.u when variable id 4 arrives.
     */
    public CyriTraViewModel viewModel;

    public ActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton saveButton, AppCompatImageButton closeButton, AppCompatImageView backIcon,
            AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.saveButton = saveButton;
        this.closeButton = closeButton;
    }
}
