/*
 * Base type for the header bindings. It keeps the back button and the view model field, and
 * accepts the other header views without storing them.
 */
package app.ralrotix.databinding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel;

public abstract class RalroTixHeaderBinding extends ViewDataBinding {

    /**
     * Set by the subclass's u() and read when the back button is clicked.
     */
    public InviteViewModel mViewModel;

    public final AppCompatImageView backButton;

    public RalroTixHeaderBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, Space space, Space space2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(obj, view, i);
        this.backButton = appCompatImageView;
    }

}
