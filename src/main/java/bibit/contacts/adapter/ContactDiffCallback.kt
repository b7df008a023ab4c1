/*
 * Tells DiffUtil which contact rows are the same entry and whether a row needs a redraw. Only the
 * status and the contact's background and font colors count as content.
 */
package bibit.contacts.adapter

import androidx.recyclerview.widget.DiffUtil
import com.syvidex.features.ralrotix.model.ContactItem

class ContactDiffCallback : DiffUtil.ItemCallback<ContactItem>() {
    override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem.status == newItem.status &&
        oldItem.contact.backgroundColor == newItem.contact.backgroundColor &&
        oldItem.contact.fontColor == newItem.contact.fontColor

    override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem.isSameAs(newItem)
}
