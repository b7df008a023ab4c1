package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the app chooser sheet (layout fragment_app_chooser_bottom_sheet): title, app list, empty text, close. */
public abstract class AppChooserBottomSheetBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final RecyclerView rvApp;
    public final TextView tvEmpty;
    public final ImageView ivClose;

    protected AppChooserBottomSheetBinding(Object component, View root, int localFieldCount, TextView tvTitle,
                                           RecyclerView rvApp, TextView tvEmpty, ImageView ivClose) {
        super(component, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.rvApp = rvApp;
        this.tvEmpty = tvEmpty;
        this.ivClose = ivClose;
    }
}
