package com.syvidex.features.recap.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import databinding.ShareRecapAppBinding
import com.syvidex.shared.resource.ResourceHelper

class ShareRecapAppViewHolder(
    val binding: ShareRecapAppBinding,
    val resourceHelper: ResourceHelper,
    private val onItemClicked: (position: Int) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Reports the position within the bound adapter, or NO_POSITION if it is not known
        binding.root.setDebouncedClickListener {
            // The position is passed on unchecked, so the callback must handle NO_POSITION itself.
            onItemClicked(bindingAdapterPosition)
        }
    }
}
