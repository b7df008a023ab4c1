package com.syvidex.shared.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvidex.shared.uikit.R;

/**
 * The view binding of bibit_snackbar.xml, as the view-binding compiler writes it: the root and the
 * views the snackbar sets.
 */
public final class BibitSnackbarBinding {
    public final LinearLayout root;
    public final ImageView imgState;
    public final TextView tvDescription;
    public final ImageView ivClose;

    private BibitSnackbarBinding(LinearLayout root) {
        this.root = root;
        this.imgState = root.findViewById(R.id.img_state);
        this.tvDescription = root.findViewById(R.id.tv_description);
        this.ivClose = root.findViewById(R.id.iv_close);
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static BibitSnackbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.bibit_snackbar, parent, attachToParent);
        return new BibitSnackbarBinding((LinearLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : view));
    }
}
