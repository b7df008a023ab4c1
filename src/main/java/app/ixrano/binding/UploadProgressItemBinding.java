package app.ixrano.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.syvidex.features.ixrano.domain.model.FileItem;

/**
 * Abstract base for a row with a progress bar, a status icon and a name.
 */
public abstract class UploadProgressItemBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    public FileItem item;

    public final AppCompatImageView imageView;

    public final AppCompatImageView statusIcon;

    public final ProgressBar progressBar;

    public final AppCompatTextView nameText;

    /**
     * iconView is taken to match the slot order but is not kept.
     */
    public UploadProgressItemBinding(Object obj, View view, int defaultState, AppCompatImageView iconView, AppCompatImageView imageView, AppCompatImageView statusIcon, ProgressBar progressBar, AppCompatTextView nameText) {
        super(obj, view, defaultState);
        this.imageView = imageView;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.nameText = nameText;
    }
}
