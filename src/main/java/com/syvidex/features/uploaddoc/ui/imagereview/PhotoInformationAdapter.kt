/*
 * Fills a list with one row per string, pairing an icon with the text. When arrayId is non-zero,
 * icons come from a typed-array resource indexed by row position. Otherwise, or where that entry
 * holds no resource, the default user-photo drawable is used. Rows are recycled through a
 * PhotoInformationViewHolder kept in each view's tag.
 */
package com.syvidex.features.uploaddoc.ui.imagereview

import android.app.Activity
import android.content.res.TypedArray
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.syvidex.features.uploaddoc.R
import com.syvidex.shared.uikit.R as RCR

class PhotoInformationAdapter(
    private val activity: Activity,
    arrayId: Int,
    private val items: List<String>
) : ArrayAdapter<String>(activity, R.layout.app_item_photo_information, items) {
    /**
     * Obtained once at construction and read on every getView call.
     */
    private val typedArray: TypedArray? = if (arrayId != 0) activity.resources.obtainTypedArray(arrayId) else null

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view: View
        val holder: PhotoInformationViewHolder

        if (convertView == null) {
            val inflater = activity.layoutInflater
            view = inflater.inflate(R.layout.app_item_photo_information, parent, false)
            holder = PhotoInformationViewHolder()

            holder.imageView = view.findViewById<View>(R.id.imageItem) as ImageView
            holder.textView = view.findViewById<View>(R.id.textItem) as TextView
            view.tag = holder
        } else {
            view = convertView
            // A recycled view must have been inflated here, so its tag is a holder; any other tag
            // makes this cast throw.
            holder = view.tag as PhotoInformationViewHolder
        }

        // getResourceId returns the default when the entry at this position is not a resource.
        holder.imageView?.setImageResource(
            typedArray?.getResourceId(position, RCR.drawable.app_ic_user_photo) ?: RCR.drawable.app_ic_user_photo
        )
        holder.textView?.text = items[position]

        return view
    }
}
