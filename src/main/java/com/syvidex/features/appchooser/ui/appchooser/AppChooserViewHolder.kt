/*
 * Holds one row's inflated binding together with the selection callback that the adapter invokes
 * when the row is tapped.
 */
package com.syvidex.features.appchooser.ui.appchooser

import androidx.recyclerview.widget.RecyclerView
import databinding.AppChooserItemBinding

class AppChooserViewHolder(
    val binding: AppChooserItemBinding,
    val onSelectItem: (packageName: String, label: String) -> Boolean,
) :
    RecyclerView.ViewHolder(binding.root)
