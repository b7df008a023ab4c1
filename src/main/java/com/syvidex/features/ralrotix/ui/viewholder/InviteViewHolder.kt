/*
 * Binds one contact row: initials in a colored badge, a display name, the number, a selection
 * checkbox and status labels. The checkbox listener is removed before isChecked is set from the
 * item and added back afterwards, so binding does not report the change to onSelectItem. User
 * toggles, including clicks on the divider, go through InviteCheckedChangeListener, which rebinds
 * the row when onSelectItem returns false.
 */
package com.syvidex.features.ralrotix.ui.viewholder

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setVisibleOrGone
import com.syvidex.features.ralrotix.model.ContactItem
import app.ralrotix.databinding.ItemBarengBinding

class InviteViewHolder(
    val binding: ItemBarengBinding,
    val onSelectItem: (ContactItem) -> Boolean
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {}

    fun bind(item: ContactItem?) {
        item?.run {
            binding.firstText.text = this.initials()

            val contact = this.contact
            val bgColor = contact.backgroundColor
            val fontColor = contact.fontColor

            // Empty color strings keep the current tint and text color; non-empty ones must be
            // parseable by Color.parseColor.
            if (bgColor.isNotEmpty()) {
                binding.firstText.background.setTint(Color.parseColor(bgColor))
            }

            if (fontColor.isNotEmpty()) {
                binding.firstText.setTextColor(Color.parseColor(fontColor))
            }

            val userName = contact.name.takeIf { !it.isNullOrEmpty() } ?: contact.number
            // long names are cut to 20 characters and followed by a suffix from the string resources
            binding.secondText.text = if (userName.length >= 20) {
                // A 20-character name also takes this branch, so it gets the suffix even though
                // nothing is cut.
                userName.substring(0..19) + binding.rootView.resources.getString(2131952121)
            } else {
                userName
            }
            binding.fifthText.text = contact.number

            binding.checkBox.apply {
                setOnCheckedChangeListener(null)
                isChecked = selected
                setOnCheckedChangeListener(InviteCheckedChangeListener(this@InviteViewHolder, this@run))
            }

            binding.divider.apply {
                setDebouncedClickListener {
                    binding.checkBox.isChecked = !binding.checkBox.isChecked
                }

                isEnabled = status.isEmpty() || "expire" == status
            }

            // Only rows with no status or status expire show the checkbox and enable the divider
            // toggle.
            val isActiveItem = status.isEmpty() || "expire" == status
            binding.checkBox.setVisibleOrGone(isActiveItem)
            binding.thirdText.setVisibleOrGone("pending" == status)
            binding.fourthText.setVisibleOrGone("accept" == status)
        }
    }
}
