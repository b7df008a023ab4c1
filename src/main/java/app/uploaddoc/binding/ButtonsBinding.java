/*
 * Abstract data-binding holder for a panel with a retake button, a close image button, an icon and
 * two texts. The concrete bindings pass it views cast from the inflated layout. It has no
 * view-model field and binds no values of its own.
 */
package app.uploaddoc.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonsBinding extends ViewDataBinding {
    public final MaterialButton retakeButton;
    public final AppCompatImageButton closeButton;
    public final AppCompatImageView ruleIcon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;

    /**
     * Parameter order fixes the mapping: title text comes before description text, both after the
     * icon.
     */
    public ButtonsBinding(Object obj, View view, int i, MaterialButton materialButton, AppCompatImageButton appCompatImageButton, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(obj, view, i);
        this.retakeButton = materialButton;
        this.closeButton = appCompatImageButton;
        this.ruleIcon = appCompatImageView;
        this.titleText = appCompatTextView;
        this.descriptionText = appCompatTextView2;
    }
}
