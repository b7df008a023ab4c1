/*
 * Holds the views of a file row (an image, a name text and a status text) together with the
 * FileItem it shows. A static inflate is provided for callers.
 */
package app.ixrano.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;

public abstract class UploadItemBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    public final AppCompatImageView imageView;

    /**
     * Set by whichever subclass handles the item variable; nothing in this class writes it.
     */
    public FileItem item;

    public final AppCompatTextView nameText;

    public final AppCompatTextView statusText;

    public UploadItemBinding(Object obj, View view, int defaultState, AppCompatImageView iconView, AppCompatImageView imageView, AppCompatTextView nameText, AppCompatTextView statusText) {
        super(obj, view, defaultState);
        this.imageView = imageView;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    /** Inflates {@code item_file_failed} and binds it through the app's mapper. */
    public static UploadItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The generic return of DataBindingUtil.inflate is cast to this type at the call site;
        // another binding class for the layout would throw a ClassCastException.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.syvidex.features.ixrano.R.layout.item_file_failed, root, attachToRoot);
    }
}
