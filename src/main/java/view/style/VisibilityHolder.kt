/*
 * Holds a view's visibility flag and optional size, margin, padding and elevation values. Its
 * companion keeps one table, shared by all instances, that maps visibility codes to View
 * visibility constants.
 */
package view.style

import android.util.SparseIntArray
import android.view.View

class VisibilityHolder(
    view: View,
) : BaseViewHolder(view) {

    /**
     * Starts false until set.
     */
    var visible: Boolean = false

    var width: Int? = null
    var height: Int? = null
    var marginStart: Int? = null
    var marginEnd: Int? = null
    var marginTop: Int? = null
    var marginBottom: Int? = null
    var paddingStart: Int? = null
    var paddingEnd: Int? = null
    var paddingTop: Int? = null
    var paddingBottom: Int? = null
    var elevation: Int? = null

    companion object {
        /**
         * Lookups through get(key) of a key not put here return 0, which is View.VISIBLE.
         */
        val visibilityMap: SparseIntArray = SparseIntArray()

        init {
            // Each standard constant maps to itself, e.g. View.GONE (8) stays View.GONE.
            visibilityMap.put(View.VISIBLE, View.VISIBLE)
            visibilityMap.put(View.INVISIBLE, View.INVISIBLE)
            visibilityMap.put(View.GONE, View.GONE)

            // Raw values 1 and 2 also resolve to INVISIBLE and GONE
            visibilityMap.put(0x00000001, View.INVISIBLE)
            visibilityMap.put(0x00000002, View.GONE)
        }
    }
}
