/*
 * Abstract style target holding the view that its subclasses' settings belong to.
 */
package view.style

import android.view.View

abstract class BaseViewHolder(
    val view: View,
) : ViewStyleTarget
