package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of layout item_share_recap: one share app's icon and title. */
public abstract class ShareRecapAppBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;

    protected ShareRecapAppBinding(Object component, View root, int localFieldCount, ImageView icon, TextView title) {
        super(component, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }
}
