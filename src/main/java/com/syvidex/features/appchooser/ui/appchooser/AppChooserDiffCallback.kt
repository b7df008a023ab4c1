/*
 * Tells ListAdapter which rows match: old and new items with equal labels count as the same row,
 * and that row counts as unchanged when their package names are equal too.
 */
package com.syvidex.features.appchooser.ui.appchooser

import androidx.recyclerview.widget.DiffUtil
import com.syvidex.features.appchooser.model.AppChooserItem

class AppChooserDiffCallback : DiffUtil.ItemCallback<AppChooserItem>() {
    override fun areItemsTheSame(oldItem: AppChooserItem, newItem: AppChooserItem): Boolean {
        return oldItem.label == newItem.label
    }

    override fun areContentsTheSame(oldItem: AppChooserItem, newItem: AppChooserItem): Boolean {
        return oldItem.packageName == newItem.packageName
    }

}
