/*
 * Keeps a row's icon and text views so recycled rows skip findViewById.
 */
package com.syvidex.features.uploaddoc.ui.imagereview

import android.widget.ImageView
import android.widget.TextView

class PhotoInformationViewHolder {
    var imageView: ImageView? = null
    var textView: TextView? = null
}
