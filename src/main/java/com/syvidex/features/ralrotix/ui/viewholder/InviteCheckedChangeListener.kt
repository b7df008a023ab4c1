/*
 * Forwards checkbox changes to the holder's selection callback; when the callback returns false,
 * rebinding restores the checkbox to the item's stored selection.
 */
package com.syvidex.features.ralrotix.ui.viewholder

import android.widget.CompoundButton
import com.syvidex.features.ralrotix.model.ContactItem

class InviteCheckedChangeListener(
    private val holder: InviteViewHolder,
    private val item: ContactItem
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isCheck: Boolean) {
        val isHandled = holder.onSelectItem(item)
        if (isHandled.not()) {
            holder.bind(item)
        }
    }
}
