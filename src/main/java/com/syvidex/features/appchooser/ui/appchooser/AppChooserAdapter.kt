/*
 * Shows a list of apps to choose from, writing each item's label and icon into a row and passing
 * its package name and label to the selection callback after a debounced tap. The callback is
 * given to each view holder when rows are created, and AppChooserDiffCallback decides how list
 * updates are diffed.
 */
package com.syvidex.features.appchooser.ui.appchooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import databinding.AppChooserItemBinding
import com.syvidex.features.appchooser.model.AppChooserItem

class AppChooserAdapter(
    private val layoutInflater: LayoutInflater,
    private val onSelectItem: (packageName: String, label: String) -> Boolean,
) :
    ListAdapter<AppChooserItem, AppChooserViewHolder>(AppChooserDiffCallback()) {
    override fun onBindViewHolder(holder: AppChooserViewHolder, position: Int) {
        getItem(position)?.let { item ->
            with(holder.binding) {
                tvName.text = item.label
                ivIcon.setImageDrawable(item.icon)
                // Set again on every bind, so a recycled row always reports the item it shows now;
                // the callback's Boolean result is ignored here.
                root.setDebouncedClickListener {
                    holder.onSelectItem(item.packageName, item.label)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppChooserViewHolder {
        val binding = AppChooserItemBinding.inflate(layoutInflater, parent, false)
        return AppChooserViewHolder(binding, onSelectItem)
    }

}
