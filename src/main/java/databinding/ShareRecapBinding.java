package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of layout fragment_share_recap_bottom_sheet: the recap card image, the share apps, close and the snackbar anchor. */
public abstract class ShareRecapBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final ImageView closeButton;
    public final View snackbarAnchor;

    protected ShareRecapBinding(Object component, View root, int localFieldCount, ImageView imageView,
            RecyclerView recyclerView, ImageView closeButton, View snackbarAnchor) {
        super(component, root, localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.closeButton = closeButton;
        this.snackbarAnchor = snackbarAnchor;
    }
}
