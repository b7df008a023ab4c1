package bibit.contacts.adapter

import androidx.recyclerview.widget.F_2
import bibit.contacts.model.ContactItem

class ContactDiffCallback : F_2<ContactItem>() {
    /**
     * Contents count as equal when the state and both colours match, so changes to other fields do
     * not trigger a rebind.
     */
    override fun a(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem.state == newItem.state &&
        oldItem.contact.backgroundColor == newItem.contact.backgroundColor &&
        oldItem.contact.fontColor == newItem.contact.fontColor

    /**
     * Item identity is left to ContactItem.isSameAs.
     */
    override fun b(oldItem: ContactItem, newItem: ContactItem): Boolean = oldItem.isSameAs(newItem)
}
