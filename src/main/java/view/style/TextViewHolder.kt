/*
 * Holds optional text styling for a TextView: a drawable per side, single-line mode, color,
 * typeface and max lines.
 */
package view.style

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView

class TextViewHolder(
    view: TextView,
) : BaseViewHolder(view) {

    /**
     * Every field starts null, meaning no value set.
     */
    var drawableLeft: Drawable? = null
    var drawableRight: Drawable? = null
    var drawableTop: Drawable? = null
    var drawableBottom: Drawable? = null
    var singleLine: Boolean? = null
    var textColor: Int? = null
    var typeface: Typeface? = null
    var maxLines: Int? = null
}
