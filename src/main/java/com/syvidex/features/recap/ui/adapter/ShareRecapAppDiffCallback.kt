/*
 * Lets ListAdapter match RecapItem rows by title alone.
 */
package com.syvidex.features.recap.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syvidex.features.recap.model.RecapItem

class ShareRecapAppDiffCallback: DiffUtil.ItemCallback<RecapItem>() {
    override fun areItemsTheSame(oldItem: RecapItem, newItem: RecapItem): Boolean {
        return oldItem.title == newItem.title
    }

    /**
     * This compares the same field as areItemsTheSame, so a row whose title is unchanged is never
     * rebound, even if its icon changed.
     */
    override fun areContentsTheSame(oldItem: RecapItem, newItem: RecapItem): Boolean {
        return oldItem.title == newItem.title
    }
}
