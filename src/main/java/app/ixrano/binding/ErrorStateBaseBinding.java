/*
 * Holds the five views of an error panel (submit button, icon image, close button and two text
 * views) together with the view model slot. ErrorStateBinding fills this slot and reads it when
 * binding and handling taps.
 */
package app.ixrano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.presentation.viewmodel.MultiDocsErrorStateViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ErrorStateBaseBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    /**
     * Stays null until u() receives variable id 4; every bind pass and tap in ErrorStateBinding
     * checks it for null first.
     */
    public MultiDocsErrorStateViewModel mViewModel;

    public ErrorStateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton submitButton,
        AppCompatImageView imageView,
        AppCompatImageButton closeButton,
        AppCompatTextView titleText,
        AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.imageView = imageView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
