/*
 * Holds the back, close and flash image views shared by bindings such as CameraOverlayBinding,
 * which supplies them from slots 2, 3 and 4 of its bindings array.
 */
package app.ixrano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewControlsBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView flashButton;

    /**
     * In CameraOverlayBinding the dim background view passed last comes from slot 1, and
     * _localFieldCount is 0.
     */
    public PreviewControlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView backButton,
        androidx.appcompat.widget.AppCompatImageView closeButton,
        androidx.appcompat.widget.AppCompatImageView flashButton,
        View previewDimBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.flashButton = flashButton;
    }
}
