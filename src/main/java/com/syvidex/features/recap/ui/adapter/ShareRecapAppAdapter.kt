/*
 * Shows RecapItem rows, each with a title resolved through ResourceHelper and an icon, and reports
 * a tapped row's item to onItemClick. Rows are inflated with data binding, and
 * ShareRecapAppDiffCallback diffs submitted lists.
 */
package com.syvidex.features.recap.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.syvidex.features.recap.R
import com.syvidex.features.recap.model.RecapItem
import com.syvidex.features.recap.ui.viewholder.ShareRecapAppViewHolder
import databinding.ShareRecapAppBinding
import com.syvidex.shared.resource.ResourceHelper

class ShareRecapAppAdapter(
    private val resourceHelper: ResourceHelper,
    private val onItemClick: (RecapItem) -> Unit
): ListAdapter<RecapItem, ShareRecapAppViewHolder>(ShareRecapAppDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareRecapAppViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params resolve.
        val binding = DataBindingUtil.inflate<ShareRecapAppBinding>(
            layoutInflater,
            R.layout.item_share_recap,
            parent,
            false
        )
        // The position is turned into an item only when the callback runs, so a tap reads whatever
        // item the current list holds there.
        return ShareRecapAppViewHolder(binding, resourceHelper) { adapterPosition ->
            onItemClick(getItem(adapterPosition))
        }
    }

    override fun onBindViewHolder(holder: ShareRecapAppViewHolder, position: Int) {
        val item = getItem(position)
        holder.apply {
            binding.apply {
                title.text = holder.resourceHelper.getString(item.title)
                icon.setImageResource(item.icon)
            }
        }
    }
}
