package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of one app chooser row (layout item_app_chooser): icon and name. */
public abstract class AppChooserItemBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvName;

    protected AppChooserItemBinding(Object component, View root, int localFieldCount, ImageView ivIcon, TextView tvName) {
        super(component, root, localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public static AppChooserItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, com.syvidex.features.appchooser.R.layout.item_app_chooser, parent, attachToParent);
    }
}
