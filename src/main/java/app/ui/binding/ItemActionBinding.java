/*
 * Base binding for a header layout that keeps a back button, a title and a subtitle as final
 * fields. Its constructor forwards the component, root and local field count to ViewDataBinding.
 * It also receives an AppCompatImageView parameter named closeButton, which it does not keep.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActionBinding extends ViewDataBinding {
    public final AppCompatImageButton backButton;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageButton backButton, AppCompatImageView closeButton,
            AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
