/*
 * Base binding for the camera thumbnail card. It keeps the thumbnail, status icon, progress bar
 * and card views, plus the FileItem a subclass renders, and provides a static inflate.
 * UploadFailedCardBindingImpl and UploadPendingCardBindingImpl extend it.
 */
package app.ixrano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;
import com.google.android.material.card.MaterialCardView;

public abstract class UploadThumbnailCardBinding extends ViewDataBinding {

    public static final int DEFAULT_STATE = 0;

    public final AppCompatImageView thumbnailView;
    public final AppCompatImageView statusIcon;
    public final ProgressBar progressBar;
    public final MaterialCardView cardView;

    /**
     * Assigned by each subclass's setter for variable id 2 and read in its f().
     */
    public FileItem item;

    /**
     * Views are positional: subclasses pass the thumbnail, the masking card, the status icon, the
     * progress bar and the card in this order. The masking card is not stored here.
     */
    public UploadThumbnailCardBinding(
            Object obj,
            View view,
            int defaultState,
            AppCompatImageView thumbnailView,
            MaterialCardView maskingView,
            AppCompatImageView statusIcon,
            ProgressBar progressBar,
            MaterialCardView cardView
    ) {
        super(obj, view, defaultState);
        this.thumbnailView = thumbnailView;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.cardView = cardView;
    }

    /** Inflates {@code item_image_camera} and binds it through the app's mapper. */
    public static UploadThumbnailCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The cast to this type happens at the call site of the generic DataBindingUtil.inflate;
        // another binding class for the layout would throw a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.syvidex.features.ixrano.R.layout.item_image_camera, root, attachToRoot);
    }
}
