/*
 * A RecyclerView holder whose item view is the simple binding's root view.
 */
package com.syvidex.features.ralrotix.ui.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ralrotix.databinding.ItemBarengSimpleBinding

class BindingViewHolder(
    binding: ItemBarengSimpleBinding
) : RecyclerView.ViewHolder(binding.rootView)
