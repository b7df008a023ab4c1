/*
 * Base binding for the gallery upload card. It keeps the thumbnail, status icon, progress bar and
 * card views, plus the FileItem a subclass renders.
 */
package app.ixrano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.google.android.material.card.MaterialCardView;

public abstract class UploadCardBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    public final AppCompatImageView thumbnailView;
    public final AppCompatImageView statusIcon;
    public final ProgressBar progressBar;
    public final MaterialCardView cardView;

    /**
     * Written by the subclass's variable setter for variable id 2 and read when pending changes
     * are applied.
     */
    public FileItem item;

    public UploadCardBinding(Object obj, View view, int defaultState, AppCompatImageView thumbnailView, MaterialCardView maskingView, AppCompatImageView statusIcon, ProgressBar progressBar, MaterialCardView cardView) {
        super(obj, view, defaultState);
        this.thumbnailView = thumbnailView;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.cardView = cardView;
    }

    /** Inflates {@code item_image_gallery} and binds it through the app's mapper. */
    public static UploadCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate is generic, so the cast to this type happens at the call site. A
        // layout bound to another binding class fails there with a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.syvidex.features.ixrano.R.layout.item_image_gallery, root, attachToRoot);
    }
}
