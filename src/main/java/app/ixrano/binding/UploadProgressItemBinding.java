/*
 * Holds the views of a file row that shows upload progress: a thumbnail, a status icon, a progress
 * bar and a text view. It also keeps the FileItem shown and provides a static inflate.
 */
package app.ixrano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;

public abstract class UploadProgressItemBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    public FileItem item;

    public final AppCompatImageView thumbnailView;

    public final AppCompatImageView statusIcon;

    public final ProgressBar progressBar;

    public final AppCompatTextView sizeText;

    /**
     * Of the five view arguments, iconView is not kept, and the last one, named nameText, is
     * stored as sizeText.
     */
    public UploadProgressItemBinding(Object obj, View view, int defaultState, AppCompatImageView iconView, AppCompatImageView imageView, AppCompatImageView statusIcon, ProgressBar progressBar, AppCompatTextView nameText) {
        super(obj, view, defaultState);
        this.thumbnailView = imageView;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.sizeText = nameText;
    }

    /** Inflates {@code item_file_loading_success} and binds it through the app's mapper. */
    public static UploadProgressItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The generic result of DataBindingUtil.inflate is cast to this type where it is returned;
        // a mismatched binding class throws a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.syvidex.features.ixrano.R.layout.item_file_loading_success, root, attachToRoot);
    }
}
