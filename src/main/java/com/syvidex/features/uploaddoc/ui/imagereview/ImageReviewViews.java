/*
 * Holds an ImageView and a TextView reference in public mutable fields.
 */
package com.syvidex.features.uploaddoc.ui.imagereview;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageReviewViews {

    public ImageView imageView;
    public TextView textView;
}
