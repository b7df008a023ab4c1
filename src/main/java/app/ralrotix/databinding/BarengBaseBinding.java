/*
 * Shared base for the Bareng button layouts: it exposes the action button and the icon, which
 * subclasses wire to click listeners, and the invite view model that their click handlers read at
 * the moment of a click.
 */
package app.ralrotix.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class BarengBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AppCompatImageView icon;
    /**
     * Set by a subclass when variable id 4 arrives; while it is null, clicks do nothing.
     */
    public InviteViewModel mViewModel;

    public BarengBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton actionButton
        , AppCompatImageView icon
        , AppCompatImageView imageView8
        , Space space
        , Space space2
        , AppCompatTextView textView16
        , AppCompatTextView textView14
        , AppCompatTextView textView15
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.icon = icon;
    }
}
